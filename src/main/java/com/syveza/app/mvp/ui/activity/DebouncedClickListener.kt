/*
 * Forwards a click only when at least interval milliseconds have passed since the last forwarded
 * one, whose time is stamped in the view's tag under its own id.
 */
package com.syveza.app.mvp.ui.activity

import android.view.View

/**
 * 点击防抖的Listener
 */
class DebouncedClickListener(private val view: View, private val interval: Long, private val listener: View.OnClickListener?) : View.OnClickListener {
    override fun onClick(v: View) {
        val str = view.getTag(view.id)
        // With no tag yet the last time counts as 0, so a first click passes.
        val lastClickTime = if (null != str) java.lang.Long.valueOf(str.toString()) else 0L
        val thisClickTime = System.currentTimeMillis()
        if (thisClickTime - lastClickTime >= interval) {
            view.setTag(view.id, thisClickTime)
            listener?.onClick(v)
        }
    }
}
