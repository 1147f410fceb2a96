/*
 * Lets a user file a report about another user, with text and up to three pictures in a
 * three-column grid where a picture-less item serves as the add button. Without pictures the
 * report is sent at once. With pictures, each file's checksum, name, size and upright dimensions
 * go to the presenter, which answers through onTokenResult with one upload entry per picture. Each
 * picture is uploaded with its token, and each finished or token-less entry raises uploadCount.
 * Once that count equals the entry count, submit joins the entry ids and sends the report;
 * uploadCount and currentIndex are shared by these callbacks and reset on every submit.
 */
package com.syveza.app.mvp.ui.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.cylatix.candy.R
import com.base.common.base.BaseActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.syveza.app.mvp.bean.QiNiuTokenPushBean
import com.syveza.app.mvp.bean.UploadImageBean
import com.syveza.app.mvp.presenter.AnonReportPresenter
import com.syveza.app.mvp.ui.adapter.AnonAlbumAdapter
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.EncodeUtils
import decoration.GridSpacingItemDecoration
import utils.JsonUtils
import utils.StringFormatter
import utils.ToastHelper
import picture.PictureSelectorHelper
import ui.binding.AnonReportBinding
import contract.AnonReportView

class AnonReportActivity : BaseActivity<AnonReportPresenter>(), AnonReportView {
    /**
     * Read from the "userId" intent extra in initView, 0 when absent, and sent with every report.
     */
    private var userId: Long = 0
    private lateinit var mViewBinding: AnonReportBinding
    private var uploadImageBean: UploadImageBean? = null
    /**
     * Number of upload entries handled so far, either confirmed in onCheckResult or skipped for
     * lacking a token.
     */
    private var uploadCount = 0
    /**
     * Position in the upload entry list matched to the next picture that has a path.
     */
    private var currentIndex = 0
    /**
     * Caps the gallery selection and decides whether the placeholder stays, since three pictures
     * leave no room to add more.
     */
    private val maxSelectNum = 3
    private val albumAdapter = AnonAlbumAdapter()

    override fun createView(): View {
        mViewBinding = AnonReportBinding.inflate(layoutInflater)
        return mViewBinding.root
    }

    override fun createPresenter(): AnonReportPresenter {
        return AnonReportPresenter(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // An item without a path acts as the "add picture" placeholder
        val localMedia = LocalMedia()
        albumAdapter.addData(localMedia)
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBinding.viewTitleBar.tvTitle.setText(R.string.a0y)
        userId = intent.getLongExtra("userId", 0)
        val gridLayoutManager = GridLayoutManager(getContext(), 3)
        mViewBinding.rvAnonReport.layoutManager = gridLayoutManager
        mViewBinding.rvAnonReport.adapter = albumAdapter
        val itemDecoration = GridSpacingItemDecoration(24, 3)
        mViewBinding.rvAnonReport.addItemDecoration(itemDecoration)
        albumAdapter.setOnItemChildClickListener { adapter, view, position ->
            onItemChildClick(adapter, view, position)
        }
    }

    override fun initListener() {
        mViewBinding.viewTitleBar.flTitleBack.setOnClickListener { onBackClick() }
        mViewBinding.tvSubmit.setOnClickListener { onSubmitClick(it) }
    }

    private fun onBackClick() {
        finish()
    }

    /**
     * 提交
     */
    fun onSubmitClick(view: View) {
        uploadCount = 0
        currentIndex = 0
        // More than one item means at least one real picture: the placeholder is present whenever
        // fewer than three are chosen, and three pictures fill the list alone.
        if (albumAdapter.data.size > 1) {
            val fileList =
                ArrayList<QiNiuTokenPushBean>()
            var file: QiNiuTokenPushBean
            for (localMedia: LocalMedia in albumAdapter.data) {
                if (StringFormatter.isNotEmpty(localMedia.path)) {
                    file = QiNiuTokenPushBean()
                    file.md5 = FileUtils.getFileMD5ToString(localMedia.path)
                    file.name = localMedia.fileName
                    file.size = localMedia.size
                    // At 90 or 270 degrees width and height are swapped so the sent size matches
                    // the upright picture; a 4000 by 3000 frame rotated 90 is sent as 3000 wide,
                    // 4000 high.
                    val degree = ImageUtils.getRotateDegree(localMedia.path)
                    if (degree == 90 || degree == 270) {
                        file.width = localMedia.height
                        file.height = localMedia.width
                    } else {
                        file.width = localMedia.width
                        file.height = localMedia.height
                    }
                    fileList.add(file)
                }
            }
            // The file list goes out as URL-encoded JSON under the complaint scene; the answer
            // arrives in onTokenResult.
            presenter.requestUpload(
                "scene=complaint" + "&files=" + EncodeUtils.urlEncode(JsonUtils.toJson(fileList))
            )
        } else {
            presenter.submitReport(userId, EncodeUtils.urlEncode(mViewBinding.editAnon.text.toString()), "")
        }
    }

    fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        when (view!!.id) {
            R.id.ok -> if (StringFormatter.isEmpty(albumAdapter.data.get(position).path)) {
                openGallery()
            } else {
                openPreview(position)
            }
            R.id.zq -> {
                albumAdapter.remove(position)
                // Removing from a full grid of three leaves two pictures and no placeholder, so
                // one is put back at the front; if the front item is already the placeholder,
                // nothing is added.
                if (albumAdapter.data.size == 2) {
                    if (StringFormatter.isNotEmpty(albumAdapter.data.get(0).path)) {
                        val localMedia = LocalMedia()
                        albumAdapter.addData(0, localMedia)
                    }
                }
            }
        }
    }

    private fun openGallery() {
        val selectList =
            ArrayList<LocalMedia>()
        // The placeholder is taken out so only real pictures are passed as the current selection.
        selectList.addAll(albumAdapter.data)
        for (localMedia: LocalMedia in selectList) {
            if (StringFormatter.isEmpty(localMedia.path)) {
                selectList.remove(localMedia)
                break
            }
        }
        PictureSelectorHelper.selector.openGallery(
            this, maxSelectNum, false, 2
        ).setSelectedData(selectList)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    // A result of exactly three pictures gets no placeholder; any smaller result
                    // gets one at index 0, keeping it first as openPreview and the remove logic
                    // expect.
                    if (result != null && result.size == maxSelectNum) {
                    } else {
                        val localMedia = LocalMedia()
                        result?.add(0, localMedia)
                    }
                    albumAdapter.setNewData(result)
                }

                override fun onCancel() {}
            })
    }

    private fun openPreview(position: Int) {
        val selectList =
            ArrayList<LocalMedia>()
        selectList.addAll(albumAdapter.data)
        for (localMedia: LocalMedia in albumAdapter.data) {
            // The placeholder is dropped from the copy, so only real pictures reach the preview, and
            // the position moves back past it.
            if (StringFormatter.isEmpty(localMedia.path)) {
                selectList.remove(localMedia)
                break
            }
        }
        // With the placeholder present the offset is 1: tapping B at adapter position 2 in
        // [placeholder, A, B] opens preview index 1.
        PictureSelectorHelper.selector.openPreview(
            this, selectList, 2, position - (albumAdapter.data.size - selectList.size)
        )
    }

    /**
     * Sends the report only once every upload entry has been counted; earlier calls do nothing.
     */
    private fun submit() {
        val uploadInfoList =
            uploadImageBean?.data?.list
        if (uploadInfoList != null && uploadCount == uploadInfoList.size) {
            var ids = ""
            // Ids are joined with commas in list order, so entries with ids 7 and 9 give "7,9".
            for (i in uploadInfoList.indices) {
                ids = if (i == 0) {
                    uploadInfoList.get(i).id.toString()
                } else {
                    ids + "," + uploadInfoList.get(i).id
                }
            }
            presenter.submitReport(userId, EncodeUtils.urlEncode(mViewBinding.editAnon.text.toString()), ids)
        }
    }

    override fun onTokenResult(response: String) {
        uploadImageBean = JsonUtils.fromJson(
            response,
            UploadImageBean::class.java
        )
        // Pictures with a path are paired with upload entries in order through currentIndex, so
        // the entry list is read as matching the adapter's picture order.
        for (localMedia: LocalMedia in albumAdapter.data) {
            if (StringFormatter.isNotEmpty(localMedia.path)) {
                val upload = uploadImageBean?.data?.list?.get(currentIndex)
                val token = upload?.token
                // An entry without a token counts as done without uploading, and submit is tried
                // so a batch whose last entries lack tokens still completes.
                if (StringFormatter.isEmpty(token)) {
                    uploadCount++
                    submit()
                } else {
                    presenter.uploadImage(
                        localMedia.path,
                        upload?.id ?: 0,
                        upload?.key,
                        token
                    )
                }
                currentIndex++
            }
        }
    }

    /**
     * A non-empty response counts the upload as done; an empty one shows a message and leaves the
     * count short, so submit never sends this batch.
     */
    override fun onCheckResult(response: String) {
        if (StringFormatter.isNotEmpty(response)) {
            uploadCount++
            submit()
        } else {
            ToastHelper.show(getContext(), R.string.a0q)
        }
    }

    override fun onSubmitResult(response: String) {
        ToastHelper.show(getContext(), R.string.a0x)
        finish()
    }
}
