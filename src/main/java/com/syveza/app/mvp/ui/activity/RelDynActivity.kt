package com.syveza.app.mvp.ui.activity

import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.cylatix.candy.R
import app.cylatix.syveza.base.TransparentStatusBar2UI
import app.cylatix.syveza.mvvm.vm.MyDynamicVM
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.syveza.app.mvp.bean.ImagesBean
import com.syveza.app.mvp.ui.adapter.PersonMomentAdapter
import ui.binding.ReleaseDynamicBinding

/**
 * A new moment: the text written here and the media picked before (extra "LocalMediaList"). It
 * closes once the server has the post.
 */
class RelDynActivity : TransparentStatusBar2UI<ReleaseDynamicBinding>() {

    private val viewModel: MyDynamicVM by viewModels()
    private lateinit var media: List<LocalMedia>

    override fun isTransparentStatusBar() = false

    override fun initViews() {
        super.initViews()
        @Suppress("DEPRECATION")
        media = intent.getParcelableArrayListExtra<LocalMedia>("LocalMediaList") ?: emptyList()
        mViewBinding.viewTitleBar.tvTitle.text = getString(R.string.moments_release)
        mViewBinding.viewTitleBar.flTitleBack.setOnClickListener { finish() }
        mViewBinding.rvReleDyn.layoutManager = GridLayoutManager(this, 3)
        mViewBinding.rvReleDyn.adapter = PersonMomentAdapter().apply {
            setNewData(media.map { m -> ImagesBean().also { it.image = m.availablePath; it.video = if (m.mimeType?.startsWith("video") == true) 1 else 0 } }.toMutableList())
        }
        mViewBinding.btnConfirm.setOnClickListener {
            val text = mViewBinding.editRelDyn.text.toString().trim()
            if (text.isEmpty() && media.isEmpty()) ToastUtils.showShort(R.string.moments_empty)
            else viewModel.release(text, media.map { it.availablePath })
        }
    }

    override fun initObservers() {
        super.initObservers()
        observeViewModels(viewModel)
        viewModel.releaseResult.observe(this) {
            if (it.isSuccess) finish() else ToastUtils.showShort(it.msg)
        }
    }
}
