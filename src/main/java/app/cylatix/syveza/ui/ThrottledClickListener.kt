/*
 * Drops clicks on the target view that come within intervalMillis of the last accepted one, and
 * passes the rest on to the wrapped listener.
 */
package app.cylatix.syveza.ui

import android.view.View

class ThrottledClickListener(
    private val target: View,
    private val intervalMillis: Long = 1000L,
    private val listener: View.OnClickListener?
) : View.OnClickListener {
    override fun onClick(v: View?) {

        val targetLastClickTime = (target.getTag(target.id) ?: 0L)
        // An unset tag counts as 0, so the first click passes.
        val lastClickTime = targetLastClickTime.toString().toLong()
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime >= intervalMillis) {
            target.setTag(target.id, currentTime)
            listener?.onClick(v)
        }
    }
}
