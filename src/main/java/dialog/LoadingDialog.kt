/*
 * The constructor builds the whole view tree. setMessage only changes the text row under the
 * spinner, and it can be called before or while the dialog shows.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * The progress dialog a screen shows while it waits: a spinner, with a message under it when one is
 * set, on a clear window that the user can't dismiss by touching outside it.
 */
class LoadingDialog(context: Context) : Dialog(context) {
    /**
     * The message row starts hidden, so the dialog shows only the spinner until setMessage is
     * given non-empty text.
     */
    private val messageView = TextView(context).apply { visibility = View.GONE }

    init {
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        content.gravity = Gravity.CENTER_HORIZONTAL
        content.addView(ProgressBar(context))
        content.addView(messageView)
        setContentView(content)
        // Only touches outside the dialog are blocked. The dialog stays cancelable, so the back
        // key still closes it.
        setCanceledOnTouchOutside(false)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun setMessage(message: String?) {
        messageView.text = message
        // A null or empty message hides the row, so no blank line is left under the spinner.
        messageView.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
