package com.syveza.app.mvp.ui.activity

import android.view.View

// Forwards a click only when at least intervalMillis have passed since the last forwarded one;
// the time of that click is kept in the target view's tag under its id.
class ClickThrottleListener(
    val targetView: View,
    val intervalMillis: Long,
    val listener: View.OnClickListener?
) : View.OnClickListener {
    /**
     * setTag with a key needs a resource id, so the target view must have an id. Dropped clicks
     * leave the stored time unchanged.
     */
    override fun onClick(v: View) {
        val lastClickTag = targetView.getTag(targetView.id)
        // With no stored time the first click always passes. For example, with intervalMillis 500
        // and a last click at 1000, a click at 1400 is dropped and one at 1500 is forwarded.
        val lastClickTime = lastClickTag?.toString()?.toLong() ?: 0L
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime >= intervalMillis) {
            targetView.setTag(targetView.id, currentTime)
            listener?.onClick(v)
        }
    }
}
