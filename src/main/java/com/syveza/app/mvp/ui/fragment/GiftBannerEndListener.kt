/*
 * Animation listener that asks the owning VideoCallingFragment to trigger the next gift whenever
 * an animation ends. Start and repeat events are ignored.
 */
package com.syveza.app.mvp.ui.fragment

import android.view.animation.Animation

class GiftBannerEndListener(private val fragment: VideoCallingFragment) :
    Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}
    override fun onAnimationEnd(animation: Animation?) = fragment.triggerNextGift()
    override fun onAnimationRepeat(animation: Animation?) {}
}
