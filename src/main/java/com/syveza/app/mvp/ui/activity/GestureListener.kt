/*
 * A GestureDetector feeds this listener, one per banner. Both gestures go through dismiss, which
 * removes the banner via MainActivity.onFloatingViewClick.
 */
package com.syveza.app.mvp.ui.activity

import android.app.Activity
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.netease.nimlib.sdk.msg.model.IMMessage
import io.reactivex.disposables.Disposable

/**
 * Touches on an incoming-message banner: a tap closes it and opens the chat with the sender; a
 * swipe closes it. Either way its 5 s timer is cancelled first.
 */
class GestureListener(
    private val topActivity: Activity,
    private val message: IMMessage,
    private val main: MainActivity,
    private val content: View,
    private val disposable: Disposable?
) : GestureDetector.SimpleOnGestureListener() {

    /**
     * Returning true for the down event keeps the rest of the gesture coming; without it, tap and
     * fling are never seen.
     */
    override fun onDown(e: MotionEvent): Boolean = true

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        dismiss()
        IMActivity.start(topActivity, message.fromAccount)
        return true
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        dismiss()
        return true
    }

    private fun dismiss() {
        disposable?.dispose()
        // The parent check skips removal when the banner is already off screen, for example after
        // its timer closed it, so it is not removed twice.
        if (content.parent != null) main.onFloatingViewClick(content)
    }
}
