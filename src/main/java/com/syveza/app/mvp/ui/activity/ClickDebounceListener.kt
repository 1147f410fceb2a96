package com.syveza.app.mvp.ui.activity

import android.view.View

// Drops clicks that come within [debounce] ms of the last accepted one; that time is kept as a tag on the view
class ClickDebounceListener(
        private val targetView: View,
        private val debounce: Long,
        private val delegate: View.OnClickListener?
) : View.OnClickListener {

    override fun onClick(v: View) {
        val tag = targetView.getTag(targetView.getId())
        // With no tag the last time counts as 0, so the first click always passes.
        val preClickTime: Long = tag?.toString()?.toLong() ?: 0L
        val curClickTime = System.currentTimeMillis()
        if (curClickTime - preClickTime >= debounce) {
            // Only accepted clicks store their time; with 1000 ms, clicks at 5000, 5800 and 6000
            // pass, drop and pass.
            targetView.setTag(targetView.getId(), curClickTime)
            delegate?.onClick(v)
        }
    }
}
