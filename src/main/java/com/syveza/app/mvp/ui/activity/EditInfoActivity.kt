/*
 * Lets the signed-in user edit their profile. It fills the fields from a MyUserBean passed in the
 * intent and again after the presenter refreshes it. Occupation, region, interests, relationship,
 * avatar and video are chosen through child activities, a picker or a dialog. On confirm, only the
 * changed fields go into a URL-encoded query string, which submitUpdate hands to the presenter.
 * Album photos take a separate path: picked files go into the adapter, the presenter returns
 * upload tokens, each image is uploaded or saved, and a counter decides when to reload.
 * viewBinding is set in createContentView and every other method dereferences it with !!, so that
 * call must come first.
 */
package com.syveza.app.mvp.ui.activity

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.GridLayoutManager
import app.cylatix.candy.R
import com.base.common.base.BaseActivity
import com.syveza.app.mvp.application.MyApplication
import com.syveza.app.mvp.bean.AlbumBean
import com.syveza.app.mvp.bean.ImagesBean
import com.syveza.app.mvp.bean.InfoReviewStatusBean
import com.syveza.app.mvp.bean.LabelListBean
import com.syveza.app.mvp.bean.MyUserBean
import com.syveza.app.mvp.bean.QiNiuTokenPushBean
import com.syveza.app.mvp.bean.SelectJobsBean
import com.syveza.app.mvp.bean.UploadImageBean
import com.syveza.app.mvp.bean.VideoIntroStatusBean
import com.syveza.app.mvp.presenter.EditInfoPresenter
import com.syveza.app.mvp.ui.adapter.AlbumAdapter
import com.syveza.app.mvp.view.dialog.LabelSelectDialog
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.language.LanguageConfig
import com.sahooz.library.countrypicker.PickActivity
import constants.LabelType
import contract.EditInfoView
import country.Country
import ui.binding.EditInfoBinding
import decoration.GridSpacingItemDecoration
import engine.GlideEngine
import image.ImageLoader
import org.json.JSONException
import picker.OptionsPickerBuilder
import picture.PictureSelectorHelper
import request.RequestFactory
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.EncodeUtils
import utils.ContextUtils
import utils.JsonUtils
import utils.LogUtil
import utils.StringFormatter
import utils.ToastHelper
import java.io.IOException
import java.util.Locale
import kotlin.math.min

/**
 * One onClick serves every view registered in initListeners and branches on the view id; the on...
 * overrides are the presenter's callbacks for requests started here.
 */
class EditInfoActivity : BaseActivity<EditInfoPresenter>(), EditInfoView, View.OnClickListener {
    /**
     * Assigned only in createContentView; null before that, so any earlier access through !!
     * throws.
     */
    private var viewBinding: EditInfoBinding? = null

    /**
     * Cached label response; the interest click requests labels only while this is still null.
     */
    private var labelListResult: LabelListBean? = null
    private var labelBean: LabelListBean? = null

    /**
     * Cached occupation list; while null, an occupation click fetches it first and onJobsLoaded
     * finishes the launch.
     */
    private var jobsData: SelectJobsBean? = null
    /**
     * Built on each occupation click and reused by onJobsLoaded, which dereferences it with !!, so
     * that callback depends on the click having run first.
     */
    private var fillInIntent: Intent? = null

    /**
     * Occupation results are accepted only when resultCode equals jobsResultCode, not RESULT_OK.
     */
    private val jobsRequestCode = 10000
    private val jobsResultCode = 10002
    /**
     * Set only when the interest dialog is confirmed; submit sends tags only when this is
     * non-null.
     */
    private var interestList: List<String>? = null
    private var interestDialog: LabelSelectDialog? = null
    private var labelDialog: LabelSelectDialog? = null
    /**
     * Set by showRegion, whether it is called from fillUserInfo or from the region picker result;
     * submit compares its isoCode with the saved region.
     */
    private var selectedRegion: Country? = null

    /**
     * Read only on confirm and cleared to null once an avatar upload with state 1 succeeds.
     */
    private var avatarTokenList: ArrayList<QiNiuTokenPushBean>? = null //上传图像得到 token
    /**
     * -1 means no avatar upload has finished; onUploadFinished stores the returned file id here,
     * so a second confirm skips the token request.
     */
    private var avatarIndex = -1
    /**
     * File id from an upload that finished with state 2; handleSaveResult resets it to -1 after a
     * successful video save.
     */
    private var pendingFileId = -1
    /**
     * Passed as the local avatar path to requestAvatarUploadToken.
     */
    private var avatarUrl: String = ""
    /**
     * Content still under review; it is used to show pending values and to avoid resubmitting a
     * nickname or intro equal to that pending content.
     */
    private var reviewStatus: InfoReviewStatusBean? = null

    /**
     * Baseline for change detection on confirm; each field is sent only when it differs from the
     * value here.
     */
    private var userInfo: MyUserBean? = null
    /**
     * The second and third labels depend on the app-wide user's gender being "F", not on userInfo.
     * The wheel index maps straight into options, so index 2 writes options[2] into
     * tvRelationShip.
     */
    fun showRelationPicker() {
        val options = listOf(
            ContextUtils.getString(getContext(), R.string.a2i),
            ContextUtils.getString(
                getContext(),
                if (MyApplication.getUserInfo()
                        .getGender() == "F"
                ) R.string.a2m else R.string.a2l
            ),
            ContextUtils.getString(
                getContext(),
                if (MyApplication.getUserInfo()
                        .getGender() == "F"
                ) R.string.a2k else R.string.a2j
            )
        )
        val picker = OptionsPickerBuilder(this, { options1: Int, _, _, _ ->
            viewBinding!!.tvRelationShip.text = options[options1]
        })
            .setCancelText(ContextUtils.getString(getContext(), R.string.a1s))
            .setSubmitText(ContextUtils.getString(getContext(), R.string.a81))
            .setSubmitColor(ContextUtils.getColor(getContext(), R.color.cu))
            .setCancelColor(ContextUtils.getColor(getContext(), R.color.cu))
            .build()
        picker.setPicker(options)
        picker.show()
    }


    /**
     * Truncates after the edit instead of blocking input. For example, with maxLength 30 a pasted
     * 35-character string is cut to its first 30 characters, the cursor goes to the end and the
     * message toast appears.
     */
    private class LengthLimitWatcher(
        private val editText: EditText,
        private val maxLength: Int,
        private val activity: EditInfoActivity,
        private val message: String
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            if (editText.text.length > maxLength) {
                // setText fires afterTextChanged again, but the length is then exactly maxLength,
                // so the second pass does nothing and the recursion stops.
                editText.setText(editText.text.subSequence(0, maxLength).toString())
                // 光标移到截断后的末尾
                editText.setSelection(maxLength)

                ToastHelper.show(activity.getContext(), message)
            }
        }
    }

    /**
     * Uses a TextWatcher rather than an InputFilter, so the over-long text is briefly in the field
     * before it is cut.
     */
    fun addLengthLimit(editText: EditText, maxLength: Int, message: String) {
        // 设置输入框字符数限制
        editText.addTextChangedListener(LengthLimitWatcher(editText, maxLength, this, message))
    }

    /**
     * Returns source without its spaces, so typing or pasting "a b" inserts "ab"; converting with
     * toString drops any spans on the inserted text.
     */
    private object SpaceStripFilter : InputFilter {
        // 将空格剔除
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence {
            return source.toString().replace(" ", "") // 做一次replace
        }
    }

    /**
     * Same as the space filter but for newlines, so a pasted multi-line string becomes one line.
     */
    private object NewlineStripFilter : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence {
            return source.toString().replace("\n", "") // 做一次replace
        }
    }


    /**
     * keyboardEnable lets ImmersionBar adjust the layout when the soft keyboard opens; the dark
     * font and icons suit a light status bar color.
     */
    override fun initStatusBar() {
        ImmersionBar.with(getActivity()).fitsSystemWindows(true).statusBarColor(R.color.wx)
            .statusBarDarkFont(true).navigationBarDarkIcon(true).keyboardEnable(true).init()
    }

    override fun createPresenter(): EditInfoPresenter {
        return EditInfoPresenter(this)
    }

    /**
     * Images from the latest picker result only, cleared on each pick. Token list positions in
     * onAlbumTokensReceived match its indices, and onAlbumImageSaved compares its size with
     * uploadedCount.
     */
    private val selectedImages = ArrayList<ImagesBean>()
    /**
     * Its data holds the server images plus, when there are fewer than maxImageCount, a trailing
     * placeholder with id -1 and an empty image that opens the picker.
     */
    private val albumAdapter = AlbumAdapter()

    /**
     * Album cap; both the picker limit and the placeholder logic derive from it.
     */
    private val maxImageCount = 8
    private val regionRequestCode = 10001
    private val avatarRequestCode = 20001
    private val videoRequestCode = 30001

    /**
     * Country.load runs before initData, whose fillUserInfo scans Country.all(). Load errors are
     * only printed, so the screen still opens.
     */
    override fun initView(bundle: Bundle?) {
        viewBinding!!.viewTitleBar.tvTitle.setText(R.string.a2g)
        viewBinding!!.btnConfirm.setText(R.string.a6x)
        userInfo = intent.getSerializableExtra("myUserBean") as MyUserBean?
        viewBinding!!.albumRecyclerView.layoutManager = GridLayoutManager(getContext(), 4)
        viewBinding!!.albumRecyclerView.adapter = albumAdapter
        // Four columns with 10dp spacing; the decoration's column count matches the
        // GridLayoutManager span of 4.
        val decoration = GridSpacingItemDecoration(ContextUtils.dp2px(getContext(), 10.0f), 4)
        viewBinding!!.albumRecyclerView.addItemDecoration(decoration)
        albumAdapter.setOnItemChildClickListener { _, view, position -> onAlbumItemChildClick(view, position) }
        albumAdapter.setOnItemClickListener { _, _, position -> onAlbumItemClick(position) }
        try {
            Country.load(this)
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        viewBinding!!.etHeight.setSuffixTextColor(
            ColorStateList.valueOf(ContextUtils.getColor(getContext(), R.color.cu))
        )
        viewBinding!!.etHeight.setSuffix("cm")
        viewBinding!!.etWeight.setSuffixTextColor(
            ColorStateList.valueOf(ContextUtils.getColor(getContext(), R.color.cu))
        )
        viewBinding!!.etWeight.setSuffix("kg")
        viewBinding!!.ivClearNickname.setOnClickListener { v -> clearNickname(v) }
    }

    /**
     * Only items with a server id can be deleted. id -1 marks the placeholder or a newly picked
     * image that has not been saved yet, and such items show the a0p toast instead.
     */
    private fun onAlbumItemChildClick(view: View, position: Int) {
        if (view.id == R.id.zq) {
            if (albumAdapter.data[position].id != -1) {
                presenter!!.deleteAlbumImage(albumAdapter.data[position].id)
            } else {
                ToastHelper.show(getContext(), R.string.a0p)
            }
        }
    }

    /**
     * Because the placeholder is always last, leaving empty-image items out of the preview list
     * keeps the earlier positions aligned with the preview index.
     */
    private fun onAlbumItemClick(position: Int) {
        // 最后一项用于添加照片
        if (position == albumAdapter.data.size - 1 && albumAdapter.data[position].image.isNullOrEmpty()) {
            openAlbumPicker()
        } else {
            val list = ArrayList<LocalMedia>()
            for (imagesBean in albumAdapter.data) {
                if (!imagesBean.image.isNullOrEmpty()) {
                    val localMedia = LocalMedia()
                    localMedia.path = imagesBean.image
                    list.add(localMedia)
                }
            }
            PictureSelectorHelper.selector.openPreview(this, list, 2, position)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Both avatar views open AvatarActivity; a RESULT_OK there makes onActivityResult
            // refresh the user info.
            R.id.qx, R.id.a_7 -> {
                startActivityForResult(Intent(getContext(), AvatarActivity::class.java),avatarRequestCode)
            }

            R.id.a_x -> {
                // The dialog is created once and kept. Its confirm listener stores the tags and
                // joins them with "/" for display, so ["a","b","c"] shows as "a/b/c".
                if (interestDialog == null) {
                    val dialog = LabelSelectDialog(getContext())
                    interestDialog = dialog
                    dialog.setEditMode(true)
                    dialog.setOnConfirmListener(object : LabelSelectDialog.OnConfirmListener {
                        override fun onConfirm(tags: List<String>) {
                            interestList = tags
                            var str = ""
                            for (i in tags.indices) {
                                str = if (i == 0) {
                                    tags[i]
                                } else {
                                    "$str/" + tags[i]
                                }
                            }
                            viewBinding!!.tvInterest.setText(str)
                        }
                    })
                }

                // On the first open the dialog is shown later by onLabelsFetched once labels
                // arrive; later opens reuse the labels already set on the dialog.
                if (labelListResult == null) { //请求接口拿数据
                    presenter!!.loadLabels(LabelType.INTEREST)
                    return
                }

                val dialog = interestDialog
                // Preselects the tags parsed from the text currently displayed, so choices
                // confirmed earlier stay checked.
                val tags: List<String> =
                    StringFormatter.getInfoList(viewBinding!!.tvInterest.text.toString())
                dialog!!.setSelected(tags)
                dialog.show()
            }

            R.id.aoa -> {
                startActivityForResult(Intent(getContext(), VideoActivity::class.java),videoRequestCode)
            }
            R.id.rq, R.id.aae -> {
                val intent = Intent(getActivity(), PickActivity::class.java)
                // The picker is asked not to show calling codes; its pick returns as a JSON
                // "country" extra.
                intent.putExtra("isShowCode", false)
                startActivityForResult(intent, regionRequestCode)
            }

            R.id.aa7 -> {
                // A fresh intent is built on each click; the false extra is passed under
                // fill_in_user_info_type.
                fillInIntent = Intent(getActivity(), FillInUserInfoActivity::class.java)
                fillInIntent!!.putExtra("fill_in_user_info_type", false)

                //如果第一次没有拿到数据走此方法
                if (jobsData == null) {
                    presenter!!.loadJobs()
                    return
                }
                fillInIntent!!.putExtra("selectJobs", viewBinding!!.tvOccupation.text.toString())
                fillInIntent!!.putExtra("selectJobsBean", jobsData!!)
                startActivityForResult(fillInIntent!!, jobsRequestCode)
            }

            // Nicknames shorter than 2 characters are rejected before anything else is checked.
            R.id.e1 -> {
                if (viewBinding!!.etNickname.text.toString().length < 2) {
                    ToastHelper.show(
                        getContext(), R.string.a2d
                    )
                    return
                }

                // Without a baseline profile there is nothing to compare against, so submission
                // stops.
                if (userInfo == null) {
                    ToastHelper.show(getContext(), R.string.a2f)
                    return
                }
                // Fields are appended as "&key=value"; only nickname has no leading "&".
                // submitUpdate drops one leading "&", so if only the job changed, "&job=x" becomes
                // "job=x".
                var changeParamsStr = ""
                //昵称
                val nickname = viewBinding!!.etNickname.text.toString()
                // The nickname is sent only when it differs from both the saved nickname and the
                // one still under review.
                if (nickname != userInfo?.data?.user?.nickname) {
                    if (nickname != reviewStatus?.data?.nickname?.content) {
                        changeParamsStr =
                            changeParamsStr + "nickname=" + EncodeUtils.urlEncode(StringFormatter.normalize(nickname))
                    }
                }
                //职业
                val occupation = viewBinding!!.tvOccupation.text.toString()
                if (occupation != userInfo?.data?.user?.job) {
                    changeParamsStr = changeParamsStr + "&job=" + EncodeUtils.urlEncode(occupation)
                }
                //重量

                val weightStr = EncodeUtils.urlEncode(viewBinding!!.etWeight.text.toString())
                if (StringFormatter.isNotEmpty(weightStr)) {
                    if (weightStr != userInfo?.data?.user?.weight.toString()) {
                        changeParamsStr = "$changeParamsStr&weight=$weightStr"
                    }
                }

                //身高

                val heightStr = EncodeUtils.urlEncode(viewBinding!!.etHeight.text.toString())
                if (StringFormatter.isNotEmpty(heightStr)) {
                    if (heightStr != userInfo?.data?.user?.height.toString()) {
                        changeParamsStr = "$changeParamsStr&height=$heightStr"
                    }
                }
                //关于
                val about = viewBinding!!.etAbout.text.toString()
                if (about != userInfo?.data?.user?.intro) {
                    if (about != reviewStatus?.data?.intro?.content) {
                        changeParamsStr =
                            changeParamsStr + "&intro=" + EncodeUtils.urlEncode(about)
                    }
                }
                //兴趣标签
                val interest = viewBinding!!.tvInterest.text.toString()
                if (interest != userInfo?.data?.user?.tags) {
                    if (interestList != null) {
                        var interest = ""
                        for (i in interestList!!.indices) {
                            interest = if (i == 0) {
                                interestList!![i]
                            } else {
                                "$interest," + interestList!![i]
                            }
                        }
                        changeParamsStr = changeParamsStr + "&tags=" + EncodeUtils.urlEncode(interest)
                    }
                }

                //关系
                val relationship = viewBinding!!.tvRelationShip.text.toString()
                // An empty relationship is never sent, so a relationship cannot be cleared from
                // here.
                if (StringFormatter.isNotEmpty(relationship)) {
                    if (relationship != userInfo?.data?.user?.relationship) {
                        changeParamsStr = changeParamsStr + "&relationship=" + EncodeUtils.urlEncode(relationship)
                    }
                }


                // The saved region is lowercased before comparing, since Country iso codes are
                // matched in lowercase in fillUserInfo.
                if (selectedRegion != null && selectedRegion!!.isoCode != userInfo?.data?.user?.region?.lowercase(Locale.ROOT)) {
                    changeParamsStr = changeParamsStr + "&region=" + selectedRegion!!.isoCode
                }

                // When avatar tokens are pending and no file id is stored yet, the avatar is
                // uploaded first. state 1 and changeParamsStr travel through onUploadTokenResult
                // to onUploadFinished, which then calls submitUpdate.
                if (avatarIndex == -1 && avatarTokenList != null && avatarTokenList!!.size > 0) {
                    presenter!!.requestAvatarUploadToken(
                        "scene=avatar&files=" + EncodeUtils.urlEncode(JsonUtils.toJson(avatarTokenList!!)),
                        avatarUrl, 1, changeParamsStr
                    )
                } else {
                    submitUpdate(changeParamsStr, false)
                }

            }

            R.id.lu -> finish()

            R.id.aag -> showRelationPicker()

        }

    }

    /**
     * Runs only for female users, because fillUserInfo requests it only then. It arrives after
     * fillUserInfo, so pending review content replaces the saved avatar, nickname and intro. The
     * avatar is loaded only when its content is a URL.
     */
    override fun onReviewStatusLoaded(isSuccess: Boolean, result: String?) {
        if (isSuccess) {
            reviewStatus = JsonUtils.fromJson(result, InfoReviewStatusBean::class.java)
            if (StringFormatter.isNotEmpty(reviewStatus!!.data?.avatar?.content)) {
                if (StringFormatter.isUrl(reviewStatus!!.data?.avatar?.content)) {
                    ImageLoader.loadImage(
                        this,
                        reviewStatus!!.data?.avatar?.content,
                        viewBinding!!.ivAvatar
                    )
                }
            }
            if (StringFormatter.isNotEmpty(reviewStatus!!.data?.nickname?.content)) {
                viewBinding!!.etNickname.setText(reviewStatus!!.data?.nickname?.content)
            }
            if (StringFormatter.isNotEmpty(reviewStatus!!.data?.intro?.content)) {
                viewBinding!!.etAbout.setText(reviewStatus!!.data?.intro?.content)
            }
        }
    }

    override fun initListeners() {

        viewBinding!!.ivAvatar.setOnClickListener(this)
        viewBinding!!.tvAvatarTitle.setOnClickListener(this)
        viewBinding!!.tvOccupation.setOnClickListener(this)
        viewBinding!!.tvInterest.setOnClickListener(this)
        viewBinding!!.btnConfirm.setOnClickListener(this)
        viewBinding!!.viewTitleBar.flTitleBack.setOnClickListener(this)
        viewBinding!!.tvRelationShip.setOnClickListener(this)
        viewBinding!!.etNickname.setOnClickListener(this)
        viewBinding!!.tvVideoStatus.setOnClickListener(this)
        viewBinding!!.ivRegion.setOnClickListener(this)
        viewBinding!!.tvRegion.setOnClickListener(this)


        // Each assignment puts the new filter ahead of the existing ones, so the final order is
        // newline filter, space filter, then any filters the field already had.
        viewBinding!!.etNickname.filters = arrayOf<InputFilter>(SpaceStripFilter, *viewBinding!!.etNickname.filters)
        viewBinding!!.etNickname.filters = arrayOf<InputFilter>(NewlineStripFilter, *viewBinding!!.etNickname.filters)
        // The 30-character cap is checked after the filters have removed spaces and newlines.
        addLengthLimit(
            viewBinding!!.etNickname, 30,
            ContextUtils.getString(getContext(), R.string.a2e)
        )

    }

    override fun createContentView(): View {
        viewBinding = EditInfoBinding.inflate(getLayoutInflater())
        return viewBinding!!.root
    }


    /**
     * Shows the intent's profile immediately, then asks for a fresh copy; onUserInfoLoaded fills
     * the fields again. The album and video status load in parallel.
     */
    override fun initData(bundle: Bundle?) {
        if (userInfo != null) {
            fillUserInfo(userInfo!!)
        }

        presenter!!.refreshUserInfo()
        presenter!!.loadAlbum()
        presenter!!.loadVideoStatus()
    }


    /**
     * If the last item is the placeholder, the limit is maxImageCount + 1 - size. With 3 images
     * plus the placeholder (size 4) that is 5, for a total of 8. A full list without a placeholder
     * leaves the limit at 0, and an empty list allows 8.
     */
    fun openAlbumPicker() {
        var maxSelector = 0
        if (albumAdapter.data.size > 0) {
            if (StringFormatter.isEmpty(albumAdapter.data[albumAdapter.data.size - 1].image)) {
                maxSelector = maxImageCount + 1 - albumAdapter.data.size
            }
        } else {
            maxSelector = maxImageCount
        }
        PictureSelector.create(this).openGallery(SelectMimeType.ofImage())
            .setSelectionMode(2).setLanguage(LanguageConfig.ENGLISH)
            .setMaxSelectNum(maxSelector).setMinSelectNum(1).setImageEngine(GlideEngine.createEngine()).forResult(object :
                OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    //更新 UI
                    selectedImages.clear()
                    val uploadImageBeans = ArrayList<QiNiuTokenPushBean>()
                    for (localMedia in result) {
                        val imagesBean = ImagesBean()
                        imagesBean.id = -1
                        imagesBean.image = localMedia.path
                        imagesBean.largeImage = localMedia.path

                        // A 90 or 270 degree rotation swaps width and height, so the stored size
                        // matches the displayed orientation.
                        val degree = ImageUtils.getRotateDegree(localMedia.path)
                        if (degree == 90 || degree == 270) {
                            imagesBean.width = localMedia.height
                            imagesBean.height = localMedia.width
                        } else {
                            imagesBean.width = localMedia.width
                            imagesBean.height = localMedia.height
                        }
                        // Inserts before the last item, which keeps the placeholder at the end.
                        albumAdapter.addData(albumAdapter.data.size - 1, imagesBean)
                        selectedImages.add(imagesBean)

                        // One upload descriptor per image, in the same order as selectedImages, so
                        // token responses can be matched by index.
                        val uploadImageBean = QiNiuTokenPushBean()
                        uploadImageBean.md5 = FileUtils.getFileMD5ToString(localMedia.path)
                        uploadImageBean.name = localMedia.fileName
                        uploadImageBean.size = localMedia.size
                        uploadImageBean.width = imagesBean.width
                        uploadImageBean.height = imagesBean.height
                        uploadImageBeans.add(uploadImageBean)
                    }
                    //控制照片数量
                    if (albumAdapter.data.size > maxImageCount) {
                        albumAdapter.remove(albumAdapter.data.size - 1)
                    }
                    // Reset before the token request so onAlbumImageSaved counts only this batch.
                    uploadedCount = 0
                    val params =
                        "scene=album&files=" + EncodeUtils.urlEncode(JsonUtils.toJson(uploadImageBeans))
                    presenter!!.requestAlbumUploadToken(params)
                }

                override fun onCancel() = Unit
            })
    }

    private var uploadedCount = 0
    /**
     * The batch is done once every selected image has been saved. The album is then reloaded, so
     * local entries with id -1 give way to server entries, and RESULT_OK tells the caller that
     * something changed.
     */
    override fun onAlbumImageSaved(result: String?) {
        uploadedCount++
        if (selectedImages.size == uploadedCount) {
            ToastHelper.show(
                getContext(), R.string.a0r
            )
            presenter!!.loadAlbum()
            setResult(RESULT_OK)
        }
    }

    /**
     * A placeholder with id -1, isRealPerson set and no image is appended when there are fewer
     * than 8 images; 8 or more images get none. setNewData replaces the whole adapter list.
     */
    override fun onAlbumLoaded(success: Boolean, msg: String) {
        if (success) {
            val albumBean = JsonUtils.fromJson(msg, AlbumBean::class.java)
            val size = albumBean.data?.images?.size ?: 0
            val currentNum = min(
                size,
                maxImageCount
            )
            // 未满时在末尾追加一个用于添加照片的占位项
            if (currentNum < maxImageCount) {
                val realPersonData = ImagesBean()
                realPersonData.id = -1
                realPersonData.isRealPerson = true
                albumBean.data?.images?.add(realPersonData)
            }
            albumAdapter.setNewData(albumBean.data?.images)
        }
    }


    /**
     * Only the first list entry is used. A non-empty token means the file still has to be
     * uploaded; an empty token skips the upload and goes straight to onUploadFinished with that
     * entry's id. state and raw pass through unchanged.
     */
    override fun onUploadTokenResult(success: Boolean, response: String, avatarPath: String, state: Int, raw: String) {
        if (success) {
            val bean =
                JsonUtils.fromJson(response, UploadImageBean::class.java)
            // An unparsable response or an empty list ends the flow here without hiding the
            // loading indicator.
            if (bean == null || bean.data?.list != null && bean.data?.list?.size == 0) {
                return
            }
            val token = bean.data?.list?.get(0)?.token
            //如果有token字段走上传逻辑
            if (StringFormatter.isNotEmpty(token)) {
                presenter!!.uploadAvatar(
                    avatarPath,
                    bean.data?.list?.get(0)?.id ?: 0,
                    state,
                    bean.data?.list?.get(0)?.key,
                    bean.data?.list?.get(0)?.token,
                    raw
                )
            } else {
                onUploadFinished(
                    true,
                    bean.data?.list?.get(0)?.id ?: 0,
                    state, raw
                )
            }

        } else {
            hideLoading()
        }
    }

    /**
     * state 1 is the avatar path: it clears the pending tokens and stores the file id before
     * submitting raw. state 2 stores pendingFileId and submits with isVideo true. On failure it
     * shows a toast and hides the loading indicator.
     */
    override fun onUploadFinished(success: Boolean, fileId: Int, state: Int, raw: String) {
        if (success) {
            if (state == 1) {
                avatarTokenList = null
                avatarIndex = fileId
                submitUpdate(raw, false)
            } else if (state == 2) {
                pendingFileId = fileId
                submitUpdate(raw, true)
            }

        } else {
            ToastHelper.show(
                getContext(), R.string.a0q
            )
            hideLoading()
        }
    }

    /**
     * Entry i of the token list belongs to selectedImages[i]. An empty token means the file is
     * already known, so it is saved by fileId directly. Otherwise it is uploaded with its key and
     * token first.
     */
    override fun onAlbumTokensReceived(msg: String) {
        val uploadImageBean = JsonUtils.fromJson(msg, UploadImageBean::class.java)
        val imageCount = selectedImages.size
        var i = 0
        while (i < imageCount) {
            if (StringFormatter.isNotEmpty(selectedImages[i].largeImage)) {
                if (StringFormatter.isEmpty(uploadImageBean.data?.list?.get(i)?.token)) {
                    presenter!!.saveAlbumImage("fileId=" + uploadImageBean.data?.list?.get(i)?.id)
                } else {
                    presenter!!.uploadAlbumImage(
                        selectedImages[i].image, uploadImageBean.data?.list?.get(i)?.id ?: 0,
                        uploadImageBean.data?.list?.get(i)?.key, uploadImageBean.data?.list?.get(i)?.token
                    )
                }
            }
            i++
        }
    }

    override fun onSaveResult(success: Boolean?, isVideo: Boolean) {
        // success is unwrapped with !!, so a null value throws here.
        handleSaveResult(success!!, isVideo)
    }

    override fun onFileIdReady(imagePath: String, fileId: Int) {
        // A file id of -1 marks a failed upload: the image is not saved and a0q is shown.
        if (fileId != -1) {
            presenter!!.saveAlbumImage("fileId=$fileId")
        } else {
            ToastHelper.show(
                getContext(), R.string.a0q
            )
        }
    }

    /**
     * Stores the labels so later interest clicks skip the request. interestDialog is dereferenced
     * with !!; the click creates it before calling loadLabels.
     */
    override fun onLabelsFetched(result: String?) {
        labelListResult = JsonUtils.fromJson(result, LabelListBean::class.java)
        if (labelListResult != null && labelListResult!!.data?.list != null) {
            val dialog = interestDialog
            dialog!!.setLabels(labelListResult!!)
            val tags: List<String> =
                StringFormatter.getInfoList(viewBinding!!.tvInterest.text.toString())
            dialog.setSelected(tags)
            dialog.show()
        }
    }

    /**
     * Stores into labelBean, not labelListResult, so it does not stop later clicks from requesting
     * labels again.
     */
    override fun onLabelsReady(result: String) {
        labelBean = JsonUtils.fromJson(result, LabelListBean::class.java)
        if (labelBean != null && labelBean!!.data?.list != null) {
            interestDialog!!.setLabels(labelBean!!)
            val tags: List<String> =
                StringFormatter.getInfoList(viewBinding!!.tvInterest.text.toString())
            interestDialog!!.setSelected(tags)
            interestDialog!!.show()
        }
    }

    /**
     * An empty string leaves jobsData null, so the next occupation click requests the list again.
     * On success the list is cached and the intent from the click is launched with it.
     */
    override fun onJobsLoaded(result: String) {
        if (result != "") {
            jobsData = JsonUtils.fromJson(result, SelectJobsBean::class.java)
            if (jobsData?.data?.list != null) {

                fillInIntent!!.putExtra("selectJobs", viewBinding!!.tvOccupation.text.toString())
                fillInIntent!!.putExtra("selectJobsBean", jobsData)
                startActivityForResult(fillInIntent!!, jobsRequestCode)
            }
        }

    }

    private fun clearNickname(v: View) {
        viewBinding!!.etNickname.text.clear()
    }

    /**
     * The flag drawable name is built from the ISO code, e.g. isoCode "xx" looks up
     * icon_counties_rectangle_xx. getIdentifier returns 0 when no drawable matches.
     */
    fun showRegion(region: Country) {
        // Set before the UI updates so confirm compares against this region even if no flag
        // drawable is found.
        selectedRegion = region
        val flagResId: Int = getResources().getIdentifier(
            "icon_counties_rectangle_" + region.isoCode,
            "drawable",
            getPackageName()
        )
        if (flagResId >= 0) {
            viewBinding!!.ivRegion.setImageResource(flagResId)
        }
        viewBinding!!.tvRegion.setText(region.name)
    }

    /**
     * Reloading the album restores server state and drops entries that were inserted locally but
     * never saved.
     */
    override fun onRequestFailed(msg: String) {
        presenter!!.loadAlbum()
    }

    /**
     * Replaces the baseline used on confirm, so later comparisons use the server copy rather than
     * the intent's copy.
     */
    override fun onUserInfoLoaded(data: String) {
        userInfo = JsonUtils.fromJson(data, MyUserBean::class.java)
        fillUserInfo(userInfo!!)
    }

    /**
     * Drops one leading "&" left when the nickname is absent. An empty string sends nothing and
     * only shows the a13 toast, the same one handleSaveResult shows on success.
     */
    fun submitUpdate(changeParamsStr: String, isVideo: Boolean) {
        if (StringFormatter.isNotEmpty(changeParamsStr)) {
            var changeParamsStr = changeParamsStr
            if (changeParamsStr.startsWith("&")) {
                changeParamsStr = changeParamsStr.substring(1)
            }
            val params = RequestFactory.getInstance()
                .create(changeParamsStr)
            LogUtil.d("更新的url=$changeParamsStr")
            presenter!!.updateUserInfo(params, isVideo)
        } else {
            ToastHelper.show(
                getContext(),
                R.string.a13
            )
        }
    }

    /**
     * A video save only clears pendingFileId and stays on screen; a profile save shows a toast and
     * closes. A failed save does nothing here.
     */
    fun handleSaveResult(success: Boolean, isVideo: Boolean) {
        if (success) {
            if (isVideo) {
                pendingFileId = -1
            } else {
                ToastHelper.show(
                    getContext(),
                    R.string.a13
                )
                finish()
            }
        }
    }


    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == jobsRequestCode) {
            if (resultCode == jobsResultCode) {
                val jobs = data?.getStringExtra("jobs")
                viewBinding!!.tvOccupation.setText(jobs)
            }

        } else if (requestCode == regionRequestCode) {
            if (resultCode == RESULT_OK) {
                val countryCode = data?.getStringExtra("country")
                if (StringFormatter.isEmpty(countryCode)) {
                    return
                }
                // The extra is a JSON string that Country.fromJson turns into the chosen region.
                val region = Country.fromJson(countryCode)
                showRegion(region)
            }
        } else if (requestCode == avatarRequestCode) {
            if (resultCode == RESULT_OK) {
                //刷新数据
                presenter!!.refreshUserInfo()
            }
        }
        else if (requestCode == videoRequestCode) { //视频回来之后 刷新信息
            if (resultCode == RESULT_OK) {
                presenter!!.loadVideoStatus()
            }
        }
    }

    override fun onVideoStatusLoaded(isSuccess: Boolean, result: String) {
        if (isSuccess) {
            val videoIntroStatusBean = JsonUtils.fromJson(result, VideoIntroStatusBean::class.java)
            // Status values 0, 1, 2 and -1 each have a label; any other value, or a null bean,
            // leaves the text unchanged. A failed request shows the same label as status 0.
            when(videoIntroStatusBean?.data?.status) {
                0 -> viewBinding!!.tvVideoStatus.setText(R.string.a8i)
                1 -> viewBinding!!.tvVideoStatus.setText(R.string.a8h)
                2 -> viewBinding!!.tvVideoStatus.setText(R.string.a8j)
                -1 -> viewBinding!!.tvVideoStatus.setText(R.string.a8g)
            }
        }else {
            viewBinding!!.tvVideoStatus.setText(R.string.a8i)
        }

    }

    /**
     * Weight and height are shown only when positive, so a zero or missing value leaves the field
     * empty and confirm will not send it. The saved region is lowercased and matched against every
     * Country, and showRegion runs for each match.
     */
    fun fillUserInfo(data: MyUserBean) {
        if (MyApplication.getUserInfo().getGender() == "F") {
            presenter!!.loadReviewStatus()
        }
        ImageLoader.loadImage(
            this,
            data.data?.user?.avatar, viewBinding!!.ivAvatar, R.mipmap.at
        )
        viewBinding!!.etNickname.setText(data.data?.user?.nickname)
        viewBinding!!.tvOccupation.setText(data.data?.user?.job)
        viewBinding!!.tvInterest.setText(
            StringFormatter.replace(
                data.data?.user?.tags,
                ",", "/"
            )
        )
        viewBinding!!.etAbout.setText(data.data?.user?.intro)
        if ((data.data?.user?.weight ?: 0) > 0) {
            viewBinding!!.etWeight.setText(data.data?.user?.weight.toString())
        }
        if ((data.data?.user?.height ?: 0) > 0) {
            viewBinding!!.etHeight.setText(data.data?.user?.height.toString())
        }

        viewBinding!!.tvRelationShip.text = data.data?.user?.relationship

        // Gender here comes from the loaded profile, while the review-status check above uses the
        // app-wide user.
        if (data.data?.user?.gender == "F") {
            viewBinding!!.tvGender.setText(R.string.a2s)
        } else {
            viewBinding!!.tvGender.setText(R.string.a50)
        }
        val cs: List<Country> = Country.all()
        for (c in cs) {
            val regionInfo = data.data?.user?.region?.lowercase(Locale.ROOT)
            if (regionInfo == c.isoCode) {
                showRegion(c)
            }
        }
    }

}
