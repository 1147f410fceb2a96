/*
 * Builder-style wiring for a chat input area. Each bind call stores a view, sets its starting
 * visibility, attaches click or focus handlers and returns the helper, so calls chain after
 * create(). hide() closes the bottom layout and gift panel together, while showGifts opens both
 * and posts a bus event asking for data. Voice mode swaps the record button in for the send view
 * and moves the keyboard to match. Any view left unbound is simply skipped through the null-safe
 * fields.
 */
package chat

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.RelativeLayout
import com.base.common.util.event.Event
import com.syveza.app.im.widget.RecordButton
import h2.EventBus

/**
 * The chat's input area: the text row or, after the voice switch, the hold-to-record button; and the
 * bottom panel with the gift panel, which the gift button opens (asking the screen for the gift list
 * until it has loaded, then only for the wallet) and closes again.
 */
class ChatHelper private constructor(private val activity: Activity) {
    private var input: EditText? = null
    private var bottomLayout: RelativeLayout? = null
    private var sendView: View? = null
    private var voiceSwitch: ImageButton? = null
    private var voiceButton: RecordButton? = null
    private var giftPanel: View? = null
    private var giftPanelHeight = 0
    /**
     * Set from outside. While it is false, opening the gift panel posts "get_gift_list"; once it
     * is true, it posts "get_im_wallet".
     */
    var giftLoaded = false

    fun bindInput(editText: EditText) = apply {
        input = editText
        // Typing closes the panel: the keyboard takes its place.
        editText.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) hide() }
        // A focus change alone misses a tap on a field that already has focus, so a click also
        // closes the panel.
        editText.setOnClickListener { hide() }
    }

    fun bindBottomLayout(layout: RelativeLayout) = apply {
        bottomLayout = layout
        layout.visibility = View.GONE
    }

    fun bindSendView(view: View) = apply { sendView = view }

    /** Switches between typing and recording; selected while the record button shows. */
    fun bindVoiceSwitch(button: ImageButton) = apply {
        voiceSwitch = button
        // Toggles from the button's current selected state, which showVoice then updates.
        button.setOnClickListener { showVoice(!button.isSelected) }
    }

    fun bindVoiceButton(button: RecordButton) = apply {
        voiceButton = button
        button.visibility = View.GONE
    }

    fun bindGiftPanel(panel: View, heightPx: Int) = apply {
        giftPanel = panel
        giftPanelHeight = heightPx
        panel.visibility = View.GONE
    }

    fun bindGiftButton(button: View) = apply {
        // The gift panel's visibility decides the toggle. With no panel bound, the comparison is
        // false, so every tap goes to showGifts.
        button.setOnClickListener { if (giftPanel?.visibility == View.VISIBLE) hide() else showGifts() }
    }

    /** Closes the bottom panel. */
    fun hide() {
        bottomLayout?.visibility = View.GONE
        giftPanel?.visibility = View.GONE
    }

    private fun showGifts() {
        hideKeyboard()
        // Each opening reapplies the bound pixel height, and assigning layoutParams back makes the
        // view lay out again at that height. A panel without layout params keeps its own size.
        giftPanel?.let { panel ->
            panel.layoutParams?.let { it.height = giftPanelHeight; panel.layoutParams = it }
            panel.visibility = View.VISIBLE
        }
        bottomLayout?.visibility = View.VISIBLE
        // The request is posted on every opening, not only the first.
        EventBus.post(Event<Any>(if (giftLoaded) "get_im_wallet" else "get_gift_list"))
    }

    private fun showVoice(voice: Boolean) {
        voiceSwitch?.isSelected = voice
        voiceButton?.visibility = if (voice) View.VISIBLE else View.GONE
        sendView?.visibility = if (voice) View.GONE else View.VISIBLE
        hide()
        if (voice) {
            hideKeyboard()
        } else {
            // Focus comes first so the soft keyboard has a focused view to open for.
            input?.requestFocus()
            (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(input, 0)
        }
    }

    private fun hideKeyboard() {
        // Falls back to whichever view has focus when no input is bound; with neither, the
        // keyboard is left as it is.
        val token = (input ?: activity.currentFocus)?.windowToken ?: return
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(token, 0)
    }

    companion object {
        @JvmStatic
        fun create(activity: Activity) = ChatHelper(activity)
    }
}
