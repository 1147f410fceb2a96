/*
 * Forwards a click only when intervalMillis have passed since the last forwarded click. That time
 * is kept as a tag on the target view.
 */
package com.syveza.app.mvp.ui.activity

import android.view.View

class ThrottledClickListener(
    private val target: View,
    private val intervalMillis: Long, private val listener: View.OnClickListener?)
    : View.OnClickListener {
    private val TAG_KEY: Int get() = target.id

    override fun onClick(v: View) {
        val tag = target.getTag(TAG_KEY)
        // With no tag yet the time counts as 0, so the first click always passes.
        val lastClickTime = tag?.toString()?.toLong() ?: 0L
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime >= intervalMillis) {
            target.setTag(TAG_KEY, currentTime)
            listener?.onClick(v)
        }
    }
}
