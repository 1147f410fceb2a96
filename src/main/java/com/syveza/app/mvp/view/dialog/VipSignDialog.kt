/*
 * Fragment dialog that reuses the confirm layout. The callback can be set only through the
 * companion show, which sets it before showing, so initView's click handler finds it.
 */
package com.syveza.app.mvp.view.dialog

import androidx.fragment.app.FragmentManager
import app.cylatix.candy.R
import j5.BaseBindingDialog
import ui.binding.ConfirmDialogBinding

/** Invites a VIP to the daily check-in; confirming closes it and runs onSign (the caller opens the check-in screen). */
class VipSignDialog : BaseBindingDialog<ConfirmDialogBinding>() {

    private var onSign: (() -> Unit)? = null

    override fun initView() {
        super.initView()
        mViewBinding.tvContent.setText(R.string.vip_sign_content)
        mViewBinding.tvSure.setOnClickListener {
            dismiss()
            onSign?.invoke()
        }
    }

    companion object {
        /**
         * Builds a new dialog on every call, so two calls show two dialogs.
         */
        fun show(manager: FragmentManager, onSign: () -> Unit) {
            VipSignDialog().apply { this.onSign = onSign }.show(manager)
        }
    }
}
