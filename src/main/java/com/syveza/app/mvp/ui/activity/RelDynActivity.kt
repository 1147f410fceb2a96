/*
 * initViews reads the media list once, shows it in a three-column preview and wires confirm.
 * release then uploads the files one after another by recursion, collecting their addresses, and
 * hands text and addresses to MyDynamicVM. releaseResult, watched in initObservers, decides
 * whether the screen closes or shows the server's message.
 */
package com.syveza.app.mvp.ui.activity

import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.cylatix.candy.R
import app.cylatix.syveza.base.TransparentStatusBar2UI
import app.cylatix.syveza.mvvm.vm.MyDynamicVM
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.JsonParser
import com.luck.picture.lib.entity.LocalMedia
import com.syveza.app.mvp.bean.ImagesBean
import com.syveza.app.mvp.ui.adapter.PersonMomentAdapter
import picture.MediaUpload
import ui.binding.ReleaseDynamicBinding

/**
 * A new moment: the text written here and the media picked before (extra "LocalMediaList"), uploaded
 * first. It closes once the server has the post.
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
            // video is 1 for a mimeType starting with "video" and 0 otherwise, including a null
            // mimeType.
            setNewData(media.map { m -> ImagesBean().also { it.image = m.availablePath; it.video = if (m.mimeType?.startsWith("video") == true) 1 else 0 } }.toMutableList())
        }
        mViewBinding.btnConfirm.setOnClickListener {
            val text = mViewBinding.editRelDyn.text.toString().trim()
            // Text is trimmed first, so whitespace alone counts as empty; text with no media posts
            // at once with no addresses.
            if (text.isEmpty() && media.isEmpty()) ToastUtils.showShort(R.string.moments_empty)
            else release(text, media, emptyList())
        }
    }

    /** Each picked file is uploaded in turn, as album and report pictures are; the post carries the addresses the uploads give. */
    private fun release(text: String, left: List<LocalMedia>, urls: List<String>) {
        // Two files run as upload(m1), release(text, [m2], [u1]), upload(m2), then release(text,
        // [], [u1, u2]), which posts.
        if (left.isEmpty()) return viewModel.release(text, urls)
        MediaUpload.upload("post", left[0]) { _, answer ->
            val url = answer?.let { runCatching { JsonParser.parseString(it).asJsonObject.getAsJsonObject("data").get("url").asString }.getOrNull() }
            // A failed upload stops the chain with nothing posted, and the next confirm starts
            // again from the first file.
            if (url == null) ToastUtils.showShort(R.string.a0q) else release(text, left.drop(1), urls + url)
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
