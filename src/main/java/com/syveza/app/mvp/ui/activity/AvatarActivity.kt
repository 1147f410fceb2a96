/*
 * The picked field links the two clicks: the gallery result stores the first chosen media and
 * previews it, and confirm uploads that media. Confirm does nothing until a picture is picked, and
 * a later pick replaces the earlier one.
 */
package com.syveza.app.mvp.ui.activity

import android.os.Bundle
import android.view.View
import app.cylatix.candy.R
import com.base.common.base.BaseActivity
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.syveza.app.mvp.presenter.EmptyPresenter
import image.ImageLoader
import picture.MediaUpload
import picture.PictureSelectorHelper
import ui.binding.SelectAvatarBinding
import utils.ToastHelper

/** Changes the avatar: pick a picture, confirm, and it is uploaded and set; RESULT_OK once saved. */
class AvatarActivity : BaseActivity<EmptyPresenter>() {
    private lateinit var viewBinding: SelectAvatarBinding
    private var picked: LocalMedia? = null

    override fun createPresenter() = EmptyPresenter()

    override fun createContentView(): View {
        viewBinding = SelectAvatarBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    override fun initListener() {
        viewBinding.viewTitleBar.flTitleBack.setOnClickListener { finish() }
        viewBinding.ivSelectAvatar.setOnClickListener {
            PictureSelectorHelper.selector.openGallery(this, 1, false, 2).forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    // An empty result returns before the assignment, so an earlier pick stays.
                    picked = result.firstOrNull() ?: return
                    ImageLoader.loadImage(this@AvatarActivity, picked!!.path, viewBinding.ivSelectAvatar)
                }

                override fun onCancel() = Unit
            })
        }
        viewBinding.btnConfirm.setOnClickListener {
            val media = picked ?: return@setOnClickListener
            // After a failed upload the toast shows and the screen stays, so confirm can be
            // pressed again with the same pick.
            MediaUpload.upload("avatar", media, "user/avatar", "avatar") { ok ->
                if (!ok) return@upload ToastHelper.show(this, R.string.a0q)
                setResult(RESULT_OK)
                finish()
            }
        }
    }
}
