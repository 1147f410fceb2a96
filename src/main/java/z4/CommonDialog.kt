/*
 * show fills the fields on a new instance, sets whether it can be cancelled and adds it to the
 * given FragmentManager under the class's simple name. onCreateDialog then builds an AppCompat
 * AlertDialog from those fields. Pressing OK runs onConfirm, and as an AlertDialog button it also
 * dismisses the dialog.
 */
package z4

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * A message dialog with a title, a message and one confirm button, which closes it and runs the
 * action. A dialog that isn't cancelable closes only through that button.
 */
class CommonDialog : DialogFragment() {
    /**
     * title, message and onConfirm are set only by show, before the fragment is added. A null
     * title or message leaves that part out of the alert.
     */
    private var title: String? = null
    private var message: String? = null
    private var onConfirm: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm?.invoke() }
            .create()

    companion object {
        @JvmStatic
        fun show(fm: FragmentManager, title: String?, message: String?, cancelable: Boolean, onConfirm: () -> Unit) {
            val dialog = CommonDialog()
            dialog.title = title
            dialog.message = message
            dialog.onConfirm = onConfirm
            // With false, neither the back key nor a touch outside closes the dialog.
            dialog.isCancelable = cancelable
            dialog.show(fm, CommonDialog::class.java.simpleName)
        }
    }
}
