/*
 * Shows a paged feed of posts in a pull-to-refresh list and lets the user like, translate, report,
 * call or chat from each item, or start a new post from picked media. The fragment asks its
 * presenter for pages by item offset and gets results back through the RecommendView callbacks.
 * These callbacks update the adapter's items and, when the row is on screen, its bound views
 * directly. The offset field is shared by requestPage and handleDynamicList, so each result is
 * read as a refresh or a load-more by the offset of the latest request. A click handled by onClick
 * toggles a popup menu whose three entries each run a media picker, and a non-empty pick opens the
 * publish screen.
 */
package com.syveza.app.mvp.ui.fragment

import base.BaseBindingAdapter
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import api.ApiUrls
import app.cylatix.candy.R
import app.cylatix.syveza.ui.PersonalInfoUI
import app.cylatix.syveza.ui.VideoPreviewUI
import base.BaseMvpFragment
import com.base.common.util.event.Event
import com.blankj.utilcode.util.SizeUtils
import ui.binding.FeedItemBinding as AdapterItemHomeDynamicBinding
import ui.binding.MediaMenuBinding
import ui.binding.ReleaseListBinding
import com.syveza.app.mvp.bean.DynamicBean
import com.syveza.app.mvp.bean.ImagesBean
import com.syveza.app.mvp.bean.MyDynamicBean
import com.syveza.app.mvp.bean.TranslateBean
import com.syveza.app.mvp.presenter.CommRecommendPresenter
import com.syveza.app.mvp.ui.activity.AnonReportActivity
import com.syveza.app.mvp.ui.activity.IMActivity
import com.syveza.app.mvp.ui.activity.RelDynActivity
import com.syveza.app.mvp.ui.activity.VideoCallActivity
import com.syveza.app.mvp.view.dialog.ActionDialog
import com.google.gson.Gson
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.language.LanguageConfig
import contract.RecommendView
import engine.GlideEngine
import home.HomeDynamicAdapter
import picture.PictureSelectorHelper
import utils.ToastHelper
import androidx.core.widget.PopupWindowCompat
import java.util.ArrayList

class CommRecommendFragment : BaseMvpFragment<CommRecommendPresenter>(), View.OnClickListener,
    RecommendView {

    /**
     * Created in initView; its dataList is what the result callbacks index by the position the
     * presenter hands back.
     */
    private lateinit var mHomeDynamicAdapter: HomeDynamicAdapter
    /**
     * Created on the first "more" tap and reused; its item listener is set again on every tap so
     * the report opens for the user of the row tapped last.
     */
    private var actionDialog: ActionDialog? = null
    /**
     * Item offset of the most recent page request; written by requestPage and read by
     * handleDynamicList to tell a refresh result from a load-more result.
     */
    private var offset = 0
    /**
     * Assigned in createContentView, so every view access in this class depends on that running
     * first.
     */
    private lateinit var mViewBinding: ReleaseListBinding

    /**
     * Null until the menu is first shown; replaced by a new window each time showMenuPopup runs.
     */
    private var menuPopup: PopupWindow? = null
    /**
     * One listener serves all three menu entries; each branch starts its picker first and then
     * dismisses the popup.
     */
    private val menuClickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.up -> {
                pickImages()
                menuPopup?.dismiss()
            }
            R.id.uq -> {
                pickFromCamera()
                menuPopup?.dismiss()
            }
            R.id.ut -> {
                pickVideo()
                menuPopup?.dismiss()
            }
        }
    }

    /**
     * Media is handed to the publish screen under the key "LocalMediaList"; a null or empty result
     * returns early, so a pick with nothing in it opens no screen.
     */
    private fun openPublishActivity(result: ArrayList<LocalMedia>?) {
        if ((result?.size ?: 0) <= 0) return
        val bundle = Bundle().apply {
            putParcelableArrayList("LocalMediaList", result)
        }
        launchActivity(RelDynActivity::class.java, bundle)
    }

    /**
     * On success the response is parsed as MyDynamicBean; on failure the response string itself is
     * shown as the toast text.
     */
    private fun handleDynamicList(success: Boolean, response: String?) {
        if (success) {
            val listData = Gson().fromJson(response, MyDynamicBean::class.java)
            val hasMore = listData.data?.hasMore == true
            // The shared offset decides which request this result belongs to: 0 closes the
            // refresh indicator and replaces the list, anything else closes load-more and appends.
            // When hasMore is false, either kind ends with no more data.
            if (offset == 0) {
                if (hasMore) {
                    mViewBinding.smartRefreshLayout.finishRefresh()
                } else {
                    mViewBinding.smartRefreshLayout.finishRefreshWithNoMoreData()
                }
            } else {
                if (hasMore) {
                    mViewBinding.smartRefreshLayout.finishLoadMore()
                } else {
                    mViewBinding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                }
            }
            // The flag repeats the offset test above: a first page at offset 0 passes true, a
            // load-more at offset 20 passes false.
            mHomeDynamicAdapter.updateData(listData?.data?.list, offset == 0)
        } else {
            // The indicator is closed without the no-more-data state, so the user can pull or
            // scroll again to retry the same request.
            if (offset == 0) mViewBinding.smartRefreshLayout.finishRefresh() else mViewBinding.smartRefreshLayout.finishLoadMore()
            ToastHelper.show(context, response)
        }
    }

    /**
     * Builds a new view and window on every call; focusable with outside touch enabled, so a touch
     * outside the menu closes it.
     */
    private fun showMenuPopup() {
        val menuBinding = MediaMenuBinding.inflate(layoutInflater)
        menuBinding.menuAlbum.setOnClickListener(menuClickListener)
        menuBinding.menuCamera.setOnClickListener(menuClickListener)
        menuBinding.menuVideo.setOnClickListener(menuClickListener)
        menuPopup = PopupWindow(
            menuBinding.root,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        menuPopup?.isOutsideTouchable = true
        menuPopup?.isFocusable = true
        // Anchored below the release button with the END gravity, moved 100dp toward the start and
        // 5dp down; at a density of 3 that is 300 px and 15 px.
        PopupWindowCompat.showAsDropDown(
            menuPopup!!,
            mViewBinding.btnRelease,
            -SizeUtils.dp2px(100f),
            SizeUtils.dp2px(5f),
            Gravity.END
        )
    }

    /**
     * Captures one image with the camera; cancelling does nothing, and a result goes to
     * openPublishActivity.
     */
    private fun pickFromCamera() {
        PictureSelector.create(requireContext())
            .openCamera(SelectMimeType.ofImage())
            .setLanguage(LanguageConfig.ENGLISH)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    openPublishActivity(result)
                }

                override fun onCancel() {

                }
            })
    }

    private fun pickImages() {
        // Same flow as the other pickers, but the gallery is opened through the shared helper's
        // selector.
        PictureSelectorHelper.selector.openGallery(requireActivity(), 9, false, 2)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    openPublishActivity(result)
                }

                override fun onCancel() {

                }
            })
    }

    /**
     * Video-only gallery with Glide loading the previews; the result goes to openPublishActivity
     * like the image pickers.
     */
    private fun pickVideo() {
        PictureSelector.create(context)
            .openGallery(SelectMimeType.ofVideo())
            .setImageEngine(GlideEngine.createEngine())
            .setLanguage(LanguageConfig.ENGLISH)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    openPublishActivity(result)
                }

                override fun onCancel() {

                }
            })
    }

    /**
     * An out-of-range position returns before anything changes, including the pending translation
     * flag.
     */
    override fun showTranslateResult(
        success: Boolean,
        t: String?,
        position: Int
    ) {
        val data = mHomeDynamicAdapter.dataList
        if (position !in data.indices) return
        // Null when the row is not laid out at the moment, in which case only the item's fields
        // are updated.
        val holder = mViewBinding.recyclerView.findViewHolderForLayoutPosition(position)
        val item = data[position]
        // The pending flag is cleared and a translation stored on the item before the holder
        // check, so a failed result still lets the user tap again and an off-screen one is shown
        // at the next tap without a second request.
        item.translateStatus = false
        if (success) item.post?.postTranslate = Gson().fromJson(t, TranslateBean::class.java)?.data?.text
        // Both type checks must pass before any view is touched, because other holder and binding
        // types can appear here.
        if (holder is BaseBindingAdapter.BindingViewHolder) {
            val binding = holder.binding
            if (binding is AdapterItemHomeDynamicBinding) {
                binding.tvTranslate.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    requireContext().getDrawable(R.mipmap.d9), null, null, null
                )
                binding.tvTranslate.setTextColor(Color.parseColor("#D29BFC"))
                // Setting isShowTranslate makes the next tap on the translate label take the
                // branch that restores the original text.
                if (success) {
                    item.isShowTranslate = true
                    binding.tvTranslate.text = getString(R.string.tg)
                    binding.tvContent.text = item.post?.postTranslate
                } else {
                    binding.tvTranslate.text = getString(R.string.tf)
                }
            }
        }
    }

    /**
     * Only the release button is routed to this fragment's onClick; row taps go through the
     * adapter listener set in initView.
     */
    override fun initListeners(view: View) {
        mViewBinding.btnRelease.setOnClickListener(this)
    }

    /**
     * The first page loads as a refresh when the base class reports the fragment ready for lazy
     * loading.
     */
    override fun onLazyLoad() {
        super.onLazyLoad()
        requestPage(true)
    }

    /**
     * Page loads report here; likes, unlikes and translations have their own callbacks.
     */
    override fun onSuccess(b: Boolean, t: String?) {
        handleDynamicList(b, t)
    }

    override fun createContentView(): View {
        mViewBinding = ReleaseListBinding.inflate(layoutInflater)
        return mViewBinding.root
    }

    override fun onPageReady() {
    }

    @Throws(Exception::class)
    override fun onEvent(event: Event<*>) {
        super.onEvent(event)
    }

    /**
     * On success the item is marked not liked and its count drops by one; a visible row shows the
     * number, or the fallback string once the count reaches 0, so 1 becomes the fallback text
     * rather than "0".
     */
    override fun onUnlikeResult(success: Boolean, position: Int, t: String?) {
        if (success) {
            val data = mHomeDynamicAdapter.dataList
            if (position !in data.indices) return
            val item = data[position]
            item.liked = 0
            item.post?.likeCount = item.post?.likeCount!! - 1
            val holder = mViewBinding.recyclerView.findViewHolderForLayoutPosition(position)
            if (holder is BaseBindingAdapter.BindingViewHolder) {
                val binding = holder.binding
                if (binding is AdapterItemHomeDynamicBinding) {
                    binding.ivLike.setImageResource(R.mipmap.d6)
                    val likeCount = item.post?.likeCount ?: 0
                    if (likeCount > 0) {
                        binding.tvLike.text = likeCount.toString()
                    } else {
                        binding.tvLike.text = getString(R.string.m)
                    }
                }
            }
        } else {
            ToastHelper.show(context, t)
        }
    }

    /**
     * A tap while the popup is showing dismisses it; otherwise a fresh popup is built and shown.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.fe -> {
                if (menuPopup == null || !menuPopup!!.isShowing) {
                    showMenuPopup()
                } else {
                    menuPopup?.dismiss()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * The row listener branches on which child view of the row was tapped, with the row's item,
     * position and binding supplied by the adapter.
     */
    override fun initView(view: View) {
        mHomeDynamicAdapter = HomeDynamicAdapter()
        mHomeDynamicAdapter.setOnItemChildClickListener(object :
            BaseBindingAdapter.OnItemChildClickListener<AdapterItemHomeDynamicBinding, DynamicBean> {
            override fun onItemChildClick(
                view: View,
                data: DynamicBean,
                position: Int,
                binding: AdapterItemHomeDynamicBinding
            ) {
                if (view == binding.ivAvatar) {
                    val context = requireContext()
                    val intent = Intent(context, PersonalInfoUI::class.java)
                    intent.putExtra("key_id", data.user?.id.toString())
                    context.startActivity(intent)
                } else if (view == binding.ivMore) {
                    if (actionDialog == null) {
                        actionDialog = ActionDialog(context as FragmentActivity)
                        actionDialog!!.setItems(mutableListOf(getString(R.string.a39)))
                    }
                    actionDialog?.apply {
                        setOnItemClickListener { _, _, _ ->
                            val bundle = Bundle()
                            // A post without a user sends 0 as the id.
                            bundle.putLong("userId", data.user?.id ?: 0)
                            launchActivity(AnonReportActivity::class.java, bundle)
                        }
                    }
                    actionDialog?.show()
                } else if (view == binding.btnCall) {
                    //打视频电话
                    if (data.user != null) {
                        //打视频电话
                        VideoCallActivity.start(
                            requireActivity(),
                            data.user!!.id,
                            data.user,
                            1
                        )
                    }
                } else if (view == binding.btnChat) {
                    //进入聊天页面
                    IMActivity.start(requireContext(), data.user?.imUsername)
                } else if (view == binding.btnLike) {
//                    点赞/取消点赞
                    if (data.liked != 1) {
                        // Only liked == 1 counts as liked, so any other value sends a like; a
                        // missing post id sends 0, and the position comes back in onLikeResult or
                        // onUnlikeResult.
                        presenter!!.likePost(position, data.post?.id ?: 0)
                    } else {
                        presenter!!.unlikePost(position, data.post?.id ?: 0)
                    }
                } else if (view == binding.ivVideoPlay || view == binding.ivVideoCover) {
//                    播放视频
                    val imagesBean: ImagesBean = data.images!![0]
                    // Previews the first image entry's resourcePath, using the same animation for
                    // both enter and exit.
                    val context = requireContext()
                    val intent = Intent(context, VideoPreviewUI::class.java)
                    intent.putExtra("key_url", imagesBean.resourcePath!!)
                    context.startActivity(intent)
                    if (context is Activity) {
                        context.overridePendingTransition(
                            R.anim.au,
                            R.anim.au
                        )
                    }
                } else if (view == binding.tvTranslate) {
//                    翻译
                    if (!data.isShowTranslate) {
//                    没有翻译过
                        if (data.post?.postTranslate.isNullOrEmpty()) {
                            // translateStatus works as an in-flight guard: while a request is
                            // pending, further taps change nothing and send nothing.
                            if (!data.translateStatus) {
                                binding.tvTranslate.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                    requireContext().getDrawable(R.mipmap.d_), null, null, null
                                )
                                binding.tvTranslate.text = getString(R.string.th)
                                binding.tvTranslate.setTextColor(Color.parseColor("#999999"))
                                data.translateStatus = true
                                presenter!!.translatePost(data.post?.content, position)
                            }
                        } else {
                            // A translation stored earlier is shown at once without a new request.
                            binding.tvTranslate.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                requireContext().getDrawable(R.mipmap.d9), null, null, null
                            )
                            binding.tvTranslate.setTextColor(Color.parseColor("#D29BFC"))
                            binding.tvTranslate.text = getString(R.string.tg)
                            data.isShowTranslate = true
                            binding.tvContent.text = data.post?.postTranslate
                        }
                    } else {
                        // Second tap while the translation is shown switches back to the original
                        // content and the untranslated label.
                        binding.tvTranslate.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            requireContext().getDrawable(R.mipmap.d9),
                            null,
                            null,
                            null
                        )
                        binding.tvTranslate.setTextColor(Color.parseColor("#D29BFC"))
                        binding.tvTranslate.text = getString(R.string.tf)
                        data.isShowTranslate = false
                        binding.tvContent.text = data.post?.content
                    }
                }
            }
        })
        // Pull-to-refresh and load-more both go through requestPage, which sets the shared offset
        // before calling the presenter.
        mViewBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mViewBinding.recyclerView.adapter = mHomeDynamicAdapter
        mViewBinding.smartRefreshLayout.setOnRefreshListener {
            requestPage(true)
        }
        mViewBinding.smartRefreshLayout.setOnLoadMoreListener {
            requestPage(false)
        }
    }

    override fun createPresenter(): CommRecommendPresenter {
        return CommRecommendPresenter(this)
    }

    /**
     * Mirror of onUnlikeResult: a count of 4 becomes 5 and the liked icon is set; a visible row
     * shows the number as is.
     */
    override fun onLikeResult(success: Boolean, position: Int, t: String?) {
        if (success) {
            val data = mHomeDynamicAdapter.dataList
            if (position !in data.indices) return
            val item = data[position]
            item.liked = 1
            item.post?.likeCount = item.post?.likeCount!! + 1
            val holder = mViewBinding.recyclerView.findViewHolderForLayoutPosition(position)
            if (holder is BaseBindingAdapter.BindingViewHolder) {
                val binding = holder.binding
                if (binding is AdapterItemHomeDynamicBinding) {
                    binding.ivLike.setImageResource(R.mipmap.d7)
                    binding.tvLike.text = item.post?.likeCount.toString()
                }
            }
        } else {
            ToastHelper.show(context, t)
        }
    }

    // A refresh starts from offset 0; loading more continues after the items already shown.
    private fun requestPage(refresh: Boolean) {
        // An item offset, not a page index: with 20 items already shown, load-more asks
        // for offset 20. An empty list falls back to 0, so load-more then acts like a refresh.
        offset = if (refresh) 0 else {
            val old = mHomeDynamicAdapter.dataList
            if (old.isNullOrEmpty()) 0 else old.size
        }
        // Because handleDynamicList reads the offset field rather than a value tied to the
        // request, a new request started before the last result arrives changes how that result is
        // handled.
        presenter!!.loadPage(ApiUrls.RECOMMEND_DYNAMICS, offset)
    }
}
