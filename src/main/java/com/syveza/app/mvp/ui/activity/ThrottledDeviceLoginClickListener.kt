/*
 * Wraps another click listener, possibly null, and passes a click on only when enough time has
 * passed since the last accepted one.
 */
package com.syveza.app.mvp.ui.activity

import android.view.View

/**
 * Stores the last accepted click time in a view tag under the view id. Clicks closer than
 * intervalMillis are ignored.
 */
class ThrottledDeviceLoginClickListener(
    private val target: View,
    private val intervalMillis: Long, private val listener: View.OnClickListener?)
    : View.OnClickListener {
    // 使用 View 的 id 作为唯一标识存储在 tag 中
    private val TAG_KEY: Int get() = target.id

    override fun onClick(v: View) {
        val tag = target.getTag(TAG_KEY)
        // Before any accepted click the tag is absent and 0 is used, so the first click passes.
        val lastClickTime = tag?.toString()?.toLong() ?: 0L
        val currentTime = System.currentTimeMillis()
        // Ignored clicks leave the tag alone: with 1000 ms and a click accepted at 10,000, one at
        // 10,600 is dropped and one at 11,000 passes.
        if (currentTime - lastClickTime >= intervalMillis) {
            target.setTag(TAG_KEY, currentTime)
            listener?.onClick(v)
        }
    }
}
