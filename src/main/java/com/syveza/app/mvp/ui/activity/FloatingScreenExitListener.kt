/*
 * Only the end callback acts, so a repeating animation moves the queue on only when it finally
 * ends.
 */
package com.syveza.app.mvp.ui.activity

import android.view.animation.Animation

/** When a gift popup's exit animation ends, the main screen shows the next queued popup. */
class FloatingScreenExitListener(private val main: MainActivity) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        main.showNextFloatingScreen()
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}
