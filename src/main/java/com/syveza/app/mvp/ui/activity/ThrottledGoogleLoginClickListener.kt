/*
 * Wraps a click listener, possibly null, and forwards only clicks spaced at least intervalMillis
 * apart.
 */
package com.syveza.app.mvp.ui.activity

import android.view.View

/**
 * The last accepted click time is kept as a view tag keyed by the view id. Clicks within
 * intervalMillis of it are ignored.
 */
class ThrottledGoogleLoginClickListener(
    private val target: View,
    private val intervalMillis: Long, private val listener: View.OnClickListener?)
    : View.OnClickListener {
    /**
     * The time is stored on target rather than on the clicked view, so listeners on the same view
     * share it.
     */
    private val TAG_KEY: Int get() = target.id

    override fun onClick(v: View) {
        val tag = target.getTag(TAG_KEY)
        // With no tag yet the time is 0, so the first click always passes through.
        val lastClickTime = tag?.toString()?.toLong() ?: 0L
        val currentTime = System.currentTimeMillis()
        // A gap exactly equal to the interval passes, e.g. 500 ms after an accepted click with
        // intervalMillis 500.
        if (currentTime - lastClickTime >= intervalMillis) {
            target.setTag(TAG_KEY, currentTime) // 更新点击时间
            listener?.onClick(v)
        }
    }
}
