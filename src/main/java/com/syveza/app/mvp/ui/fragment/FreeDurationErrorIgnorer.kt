/*
 * Error callback that discards every Throwable it receives and returns Unit.
 */
package com.syveza.app.mvp.ui.fragment

object FreeDurationErrorIgnorer : (Throwable) -> Unit {
    override fun invoke(it: Throwable) = Unit
}
