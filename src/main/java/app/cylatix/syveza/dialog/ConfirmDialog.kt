/*
 * Shows a centered dialog whose confirm button is wrapped with the button itself and a 1000 value,
 * and whose click only dismisses the dialog.
 */
package app.cylatix.syveza.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import basedialog.BaseContextDialog
import ui.binding.ConfirmButtonBinding

class ConfirmDialog(context: Context) : BaseContextDialog<ConfirmButtonBinding>(context) {

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun initView() {
        super.initView()

        val btnConfirm = mViewBinding.btnConfirm
        btnConfirm.setOnClickListener(ThrottledConfirmClickListener(btnConfirm, 1000L, View.OnClickListener(this::onConfirmClick)))
    }

    /**
     * 确认按钮
     */
    private fun onConfirmClick(view: View) {
        // Confirming does nothing besides closing; no result goes back to the caller.
        dismiss()
    }
}
