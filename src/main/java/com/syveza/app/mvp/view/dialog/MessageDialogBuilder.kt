/*
 * Fluent builder around one fragment dialog. Each setter writes a field of the fragment and
 * returns the builder, and showDialog shows the fragment. initView reads the fields, so set them
 * before showing.
 */
package com.syveza.app.mvp.view.dialog

import android.view.View
import androidx.fragment.app.FragmentManager
import app.cylatix.candy.R
import j5.BaseBindingDialog
import ui.binding.AwardDialogBinding

/**
 * Builds a message popup: a title, the icon of an award type (1 gold, else the other kind), the
 * content and a confirm button that closes it.
 */
class MessageDialogBuilder {
    private val dialog = MessageDialogFragment()

    fun setTitle(title: String) = apply { dialog.title = title }

    fun setType(type: Int) = apply { dialog.type = type }

    fun setContent(content: String) = apply { dialog.content = content }

    fun showDialog(fragmentManager: FragmentManager) = dialog.show(fragmentManager)

    class MessageDialogFragment : BaseBindingDialog<AwardDialogBinding>() {
        var title = ""
        var type = 0
        var content = ""

        override fun initView() {
            super.initView()
            mViewBinding.tvTitle.text = title
            // Any type other than 1, including the default 0, gets the second icon.
            mViewBinding.ivAward.setImageResource(if (type == 1) R.mipmap.h_ else R.mipmap.ha)
            mViewBinding.tvAward.text = content
            mViewBinding.btnConfirm.setOnClickListener { dismiss() }
        }
    }
}
