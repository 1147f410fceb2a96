/*
 * The builder only stores texts and colours. build() hands itself to an OptionsPickerView, which
 * reads them and the listener each time show() runs. setPicker must be called before show, or the
 * list is empty.
 */
package picker

import android.app.AlertDialog
import android.content.Context
import android.view.View

/**
 * Builds a one-column options picker: the options as a single-choice list, a cancel and a confirm
 * button (texts and colours set here); confirm hands the chosen index to the listener.
 */
class OptionsPickerBuilder(private val context: Context, private val listener: (Int, Int, Int, View?) -> Unit) {
    private var cancelText: String = ""
    private var submitText: String = ""
    /**
     * Both colours stay 0 until set, and a text colour of 0 is fully transparent.
     */
    private var submitColor = 0
    private var cancelColor = 0

    fun setCancelText(text: String) = apply { cancelText = text }

    fun setSubmitText(text: String) = apply { submitText = text }

    fun setSubmitColor(color: Int) = apply { submitColor = color }

    fun setCancelColor(color: Int) = apply { cancelColor = color }

    fun build() = OptionsPickerView(this)

    class OptionsPickerView internal constructor(private val builder: OptionsPickerBuilder) {
        private var options: List<String> = emptyList()
        // The choice survives between shows of the same view. It starts at 0, so the first option
        // is pre-checked.
        private var chosen = 0

        fun setPicker(list: List<String>) {
            options = list
        }

        /** Shows the picker. */
        fun show() {
            // Each show builds a new dialog. Cancel dismisses it without calling the listener.
            // Confirm passes the chosen index, then 0, 0 and a null view. With an empty list,
            // confirm still passes 0.
            val dialog = AlertDialog.Builder(builder.context)
                .setSingleChoiceItems(options.toTypedArray(), chosen) { _, which -> chosen = which }
                .setNegativeButton(builder.cancelText, null)
                .setPositiveButton(builder.submitText) { _, _ -> builder.listener(chosen, 0, 0, null) }
                .show()
            // The buttons exist only once the dialog is shown, so the colours are set after
            // show().
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(builder.submitColor)
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(builder.cancelColor)
        }
    }
}
