package app.cylatix.syveza.ui.ai

import android.view.View

// Ignores clicks that arrive within [interval] ms of the last accepted one.
class ExampleImageClickThrottle(
    private val target: View,
    private val interval: Long,
    private val listener: View.OnClickListener?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The timestamp lives in the view's tag under its own id. When no tag is set it counts as
        // 0, letting the first click through.
        val lastClickTime = target.getTag(target.id)?.toString()?.toLong() ?: 0L
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime >= interval) {
            target.setTag(target.id, currentTime)
            listener?.onClick(v)
        }
    }
}
