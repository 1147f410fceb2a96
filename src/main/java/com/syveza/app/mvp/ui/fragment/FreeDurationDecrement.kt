/*
 * Decrements the shared free-duration counter by one each time it is invoked with a Disposable.
 */
package com.syveza.app.mvp.ui.fragment

import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.Ref

class FreeDurationDecrement(
    private val freeDuration: Ref.LongRef
) : (Disposable) -> Unit {
    override fun invoke(it: Disposable) {
        freeDuration.element--
    }
}
