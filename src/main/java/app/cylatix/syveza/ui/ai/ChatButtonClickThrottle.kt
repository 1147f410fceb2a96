package app.cylatix.syveza.ui.ai

import android.view.View

// Ignores clicks that arrive within [interval] ms of the last accepted one.
class ChatButtonClickThrottle(
    private val target: View,
    private val interval: Long,
    private val listener: View.OnClickListener?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val lastClickTime = target.getTag(target.id)?.toString()?.toLong() ?: 0L
        val currentTime = System.currentTimeMillis()
        // Only accepted clicks store a new time, so the window counts from the last click that ran
        // the listener.
        if (currentTime - lastClickTime >= interval) {
            target.setTag(target.id, currentTime)
            listener?.onClick(v)
        }
    }
}
