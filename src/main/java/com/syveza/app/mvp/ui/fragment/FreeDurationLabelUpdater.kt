/*
 * Per-tick callback that decrements the shared free-duration counter, then writes the new value
 * into the fragment's clarity-tips label. The value is formatted by DurationFormatter and placed
 * into the R.string.a8c template. Holding a Ref.LongRef lets any caller with the same reference
 * see the decremented value.
 */
package com.syveza.app.mvp.ui.fragment

import app.cylatix.candy.R
import d5.DurationFormatter
import utils.ContextUtils
import utils.StringFormatter
import kotlin.jvm.internal.Ref

class FreeDurationLabelUpdater(
    private val freeDuration: Ref.LongRef,
    private val fragment: VideoCallingFragment
) : (Long) -> Unit {
    override fun invoke(it: Long) {
        freeDuration.element--
        fragment.mViewBinding.tvVideoCallClarityTips.text = StringFormatter.format(
            ContextUtils.getString(fragment.context, R.string.a8c),
            DurationFormatter.format(freeDuration.element)
        )
    }
}
