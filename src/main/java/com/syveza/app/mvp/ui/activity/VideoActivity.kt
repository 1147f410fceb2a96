package com.syveza.app.mvp.ui.activity

import android.os.Bundle
import android.view.View
import app.cylatix.candy.R
import app.http.HttpRequest
import com.base.common.base.BaseActivity
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.language.LanguageConfig
import com.syveza.app.mvp.bean.VideoIntroStatusBean
import com.syveza.app.mvp.presenter.EmptyPresenter
import engine.GlideEngine
import picture.MediaUpload
import ui.binding.VideoFailBinding
import utils.JsonUtils
import utils.ToastHelper

/** The video introduction: shows its review status; confirm picks a video and uploads it; RESULT_OK once saved. */
class VideoActivity : BaseActivity<EmptyPresenter>() {
    private lateinit var viewBinding: VideoFailBinding

    override fun createPresenter() = EmptyPresenter()

    override fun createContentView(): View {
        viewBinding = VideoFailBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    override fun initData(savedInstanceState: Bundle?) {
        HttpRequest.builder().url("user/videoIntro").listener { body ->
            val status = JsonUtils.fromJson(body, VideoIntroStatusBean::class.java)?.data?.status
            viewBinding.tvVideoFail.setText(when (status) { 1 -> R.string.a8h; 2 -> R.string.a8j; -1 -> R.string.a8g; else -> R.string.a8i })
        }.build().get()
    }

    override fun initListener() {
        viewBinding.viewTitleBar.flTitleBack.setOnClickListener { finish() }
        viewBinding.btnConfirm.setOnClickListener {
            PictureSelector.create(this).openGallery(SelectMimeType.ofVideo()).setMaxSelectNum(1).setLanguage(LanguageConfig.ENGLISH)
                .setImageEngine(GlideEngine.createEngine()).forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: ArrayList<LocalMedia>) {
                        val media = result.firstOrNull() ?: return
                        MediaUpload.upload("video", media, "user/videoIntro", "fileId") { ok ->
                            if (!ok) return@upload ToastHelper.show(this@VideoActivity, R.string.a0q)
                            setResult(RESULT_OK)
                            finish()
                        }
                    }

                    override fun onCancel() = Unit
                })
        }
    }
}
