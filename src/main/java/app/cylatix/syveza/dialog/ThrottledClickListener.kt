/*
 * Passes a click on to the wrapped listener only when at least interval milliseconds have passed
 * since the last click it accepted.
 */
package app.cylatix.syveza.dialog

import android.view.View

/**
 * 在设定的间隔内忽略重复点击
 */
class ThrottledClickListener(
    private val targetView: View,
    private val interval: Long,
    private val listener: View.OnClickListener?) : View.OnClickListener {

    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        // The last accepted time is kept as a tag on the view, keyed by its id; without a tag it
        // is 0, so the first click passes. Example: with interval 1000 and a last time of 5000, a
        // click at 5600 is dropped and one at 6000 passes. Dropped clicks do not update the stored
        // time.
        val previousClickTime = targetView.getTag(targetView.id)?.toString()?.toLong() ?: 0L
        // 检查时间间隔是否达到设定的间隔
        if (currentTime - previousClickTime >= interval) {
            // 更新最后一次点击时间
            targetView.setTag(targetView.id, currentTime)
            // 调用原始的OnClickListener
            listener?.onClick(v)
        }
    }
}
