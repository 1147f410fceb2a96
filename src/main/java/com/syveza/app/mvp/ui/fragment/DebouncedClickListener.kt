/*
 * Forwards a click only when intervalMillis have passed since the last forwarded click, keeping
 * that time as a tag on the target view under the view's own id.
 */
package com.syveza.app.mvp.ui.fragment

import android.view.View

/** 在 intervalMillis 内忽略重复点击 */
class DebouncedClickListener(
    private val target: View,
    private val intervalMillis: Long,
    private val listener: View.OnClickListener?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // 以 View ID 作为存放上次点击时间的 tag key
        val key = target.getId()
        val lastClickTime = if (target.getTag(key) != null) {
            target.getTag(key).toString().toLong()
        } else {
            0L
        }

        val currentTime = System.currentTimeMillis()

        // With an interval of 1000 and a last forwarded click at 5000, a click at 5600 is dropped
        // and one at 6000 passes. Dropped clicks do not move the stored time.
        if (currentTime - lastClickTime >= intervalMillis) {
            target.setTag(key, currentTime)  // 更新时间戳
            listener?.onClick(v)  // 转发点击事件
        }
    }
}
