package com.syveza.app.mvp.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import app.cylatix.candy.R
import ui.binding.ConfirmDialogBinding

/**
 * A question with one confirm button; the type picks the question (9: clear an AI chat). Going
 * back cancels it.
 */
class ConfirmDialog(context: Context, private val type: Int) : Dialog(context) {

    private var onConfirm: (() -> Unit)? = null

    fun setOnConfirm(listener: () -> Unit) {
        onConfirm = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ConfirmDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (type == TYPE_CLEAR_AI_CHAT) binding.tvContent.setText(R.string.ai_chat_reset_confirm)
        binding.tvSure.setOnClickListener {
            dismiss()
            onConfirm?.invoke()
        }
    }

    companion object {
        const val TYPE_CLEAR_AI_CHAT = 9
    }
}
