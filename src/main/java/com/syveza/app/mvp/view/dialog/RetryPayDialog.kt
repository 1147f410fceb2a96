/*
 * Reuses ConfirmDialog's layout on the base dialog class and fills in fixed retry text when the
 * view is built.
 */
package com.syveza.app.mvp.view.dialog

import android.content.Context
import app.cylatix.candy.R
import basedialog.BaseContextDialog
import ui.binding.ConfirmDialogBinding

/** Asks whether to pay an unpaid order again through another channel; confirming closes it and runs the listener. */
class RetryPayDialog(context: Context, private val type: Int) : BaseContextDialog<ConfirmDialogBinding>(context) {

    private var onConfirm: (() -> Unit)? = null

    fun setOnConfirmListener(listener: () -> Unit) {
        onConfirm = listener
    }

    override fun initView() {
        mViewBinding.tvContent.setText(R.string.retry_pay_content)
        // The listener is read at tap time. With none set, the tap only closes the dialog.
        mViewBinding.tvSure.setOnClickListener {
            dismiss()
            onConfirm?.invoke()
        }
    }
}
