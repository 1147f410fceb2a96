package app.cylatix.syveza.ui.ai

import android.view.View

// Ignores clicks that arrive within [interval] ms of the last accepted one.
class BackButtonClickThrottle(
    private val target: View,
    private val interval: Long,
    private val listener: View.OnClickListener?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The last accepted time is kept in the view's tag, keyed by its id. An unset tag reads as
        // 0, so the first click passes.
        val lastClickTime = target.getTag(target.id)?.toString()?.toLong() ?: 0L
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime >= interval) {
            target.setTag(target.id, currentTime)
            listener?.onClick(v)
        }
    }
}
