package app.cylatix.syveza.dialog

import android.view.View

/**
 * Forwards a click only if at least [minInterval] ms have passed since the last forwarded one.
 * The time of the last click is kept as a tag on [target].
 */
class DebounceClickListener(
    private val target: View,
    private val minInterval: Long,
    private val onClickListener: View.OnClickListener?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The tag is keyed by target.id, so the view needs a resource id; setTag rejects other
        // keys.
        val lastClickTime = (target.getTag(target.id))?.toString()?.toLong() ?: 0L
        val time = System.currentTimeMillis()
        // With clicks at 5000 and 5600 ms and a 1000 ms interval, the second click is dropped.
        if (time - lastClickTime >= minInterval) {
            target.setTag(target.id, time)
            onClickListener?.onClick(v)
        }
    }
}
