/*
 * Rate-limits clicks on targetView: a click reaches listener, and its time is saved in the view
 * tag, only once interval ms have passed.
 */
package app.cylatix.syveza.dialog

import android.view.View

/**
 * 在设定的间隔内忽略重复点击
 */
class ThrottledStyle3OkClickListener(
    private val targetView: View,
    private val interval: Long,
    private val listener: View.OnClickListener?) : View.OnClickListener {

    /**
     * The last handled time lives in the view tag, keyed by the view id. Clicks less than interval
     * ms after it are ignored, and a view with no tag always passes.
     */
    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        // With a null listener a passing click still records its time, so it still holds back the
        // next one.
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
