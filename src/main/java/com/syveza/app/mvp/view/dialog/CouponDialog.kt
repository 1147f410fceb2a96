/*
 * Fills the shared message layout with fixed coupon text in initView. With no listener set, OK
 * only closes the dialog.
 */
package com.syveza.app.mvp.view.dialog

import android.app.Activity
import app.cylatix.candy.R
import basedialog.BaseContextDialog
import ui.binding.MessageDialogBinding

/**
 * Tells the user a free match coupon has arrived; its button closes the dialog and hands on to
 * the confirm listener.
 */
class CouponDialog(activity: Activity) : BaseContextDialog<MessageDialogBinding>(activity) {

    interface OnConfirmListener {
        fun onClick()
    }

    private var onConfirmListener: OnConfirmListener? = null

    fun setOnConfirmListener(listener: OnConfirmListener) {
        onConfirmListener = listener
    }

    override fun initView() {
        mViewBinding.tvContent.setText(R.string.coupon_received)
        // The listener is looked up on each tap, so it may be set after the dialog is shown.
        mViewBinding.btnOk.setOnClickListener {
            dismiss()
            onConfirmListener?.onClick()
        }
    }
}
