/*
 * One-button dialog whose text onCreate picks from the type given at construction. The click
 * handler looks up the confirm listener only when tapped, so setOnConfirm may be called any time
 * before the tap.
 */
package com.syveza.app.mvp.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import app.cylatix.candy.R
import ui.binding.ConfirmDialogBinding

/**
 * A question with one confirm button; the type picks the question (-1: the message given, 1: end the call, 6/7: camera/mic
 * permission needed, 9: clear an AI chat). Going
 * back cancels it.
 */
class ConfirmDialog(context: Context, private val type: Int, private val message: String? = null) : Dialog(context) {

    private var onConfirm: (() -> Unit)? = null

    fun setOnConfirm(listener: () -> Unit) {
        onConfirm = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ConfirmDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A type with no branch keeps the layout's default text. Type -1 shows message, which may
        // be null.
        when (type) {
            TYPE_CLEAR_AI_CHAT -> binding.tvContent.setText(R.string.ai_chat_reset_confirm)
            -1 -> binding.tvContent.text = message
            1 -> binding.tvContent.setText(R.string.call_hang_up_confirm)
            6 -> binding.tvContent.setText(R.string.call_camera_permission)
            7 -> binding.tvContent.setText(R.string.call_audio_permission)
        }
        // Dismisses first, so the listener runs with the dialog already closed.
        binding.tvSure.setOnClickListener {
            dismiss()
            onConfirm?.invoke()
        }
    }

    companion object {
        const val TYPE_CLEAR_AI_CHAT = 9
    }
}
