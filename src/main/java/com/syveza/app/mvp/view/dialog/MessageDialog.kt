/*
 * initView sets the text, and null shows nothing. OK gives the caller no callback.
 */
package com.syveza.app.mvp.view.dialog

import android.content.Context
import basedialog.BaseContextDialog
import ui.binding.MessageDialogBinding

/**
 * Shows a message (the server's, on a refused request) with one button that closes it. The
 * callers pass type -1: the message as given.
 */
class MessageDialog(context: Context, private val type: Int, private val message: String?) : BaseContextDialog<MessageDialogBinding>(context) {

    override fun initView() {
        mViewBinding.tvContent.text = message
        mViewBinding.btnOk.setOnClickListener { dismiss() }
    }
}
