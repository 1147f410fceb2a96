/*
 * Passes a click on to listener only if interval milliseconds or more separate it from the last
 * accepted click, whose time sits in targetView's tag under the view's id.
 */
package app.cylatix.syveza.ui

import android.view.View

class ThrottledUserIdClickListener(
    private val targetView: View,
    private val interval: Long,
    private val listener: View.OnClickListener
) : View.OnClickListener {
    override fun onClick(view: View) {
        val lastClickTime = targetView.getTag(targetView.id)?.toString()?.toLong() ?: 0L
        val currentTime = System.currentTimeMillis()
        
        if (currentTime - lastClickTime >= interval) {
            targetView.setTag(targetView.id, currentTime)
            listener.onClick(view)
        }
    }
}
