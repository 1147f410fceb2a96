/*
 * Drops clicks that come too soon after the last one let through. The time of that last click is
 * kept on the target view, not in this listener, so a new listener set on the same view sees the
 * same stamp.
 */
package app.cylatix.syveza.ui

import android.view.View

/** Forwards a click only if at least [interval] ms passed since the last forwarded one. */
class DebouncedBackClickListener(private val target: View,
                              private val interval: Long,
                              private val listener: View.OnClickListener?) :View.OnClickListener{

    override fun onClick(view: View) {
        // The last forwarded time is a view tag keyed by the view id. With no tag, the first click
        // passes.
        val last = target.getTag(target.id)?.toString()?.toLong() ?: 0L
        val now = System.currentTimeMillis()
        if (now - last >= interval) {
            // Only forwarded clicks update the stamp. With a 1000 ms interval and the last click
            // at 5000, a click at 5800 is dropped and one at 6000 passes.
            target.setTag(target.id, now)
            // With a null listener the time is still stamped, so clicks stay spaced even with
            // nothing to call.
            listener?.onClick(view)
        }
    }
}
