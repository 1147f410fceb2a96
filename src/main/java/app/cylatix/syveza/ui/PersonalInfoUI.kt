/*
 * Shows a user's profile screen backed by PersonalInfoVM. initViews reads the target id from the
 * intent, asks the view model to load it, shows follow and call controls only for other users, and
 * wires the indicator, album and gift lists plus throttled click handlers that all end in onClick.
 * initObservers binds the view model's LiveData: user info fills the header and builds the banner
 * (intro video first, then images), album and gift responses show or hide their sections, and
 * follow or unfollow results patch the cached user in place. The observers use the lateinit
 * adapters, so they rely on initViews having assigned them before any value is delivered.
 */
package app.cylatix.syveza.ui

import adapters.PersonalAlbumAdapter
import adapters.PersonalBannerIndicatorAdapter
import adapters.PersonalGiftAdapter
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cylatix.candy.R
import app.cylatix.syveza.base.TransparentStatusBar2UI
import app.cylatix.syveza.mvvm.vm.PersonalInfoVM
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.syveza.app.mvp.application.MyApplication
import com.syveza.app.mvp.bean.ImagesBean
import com.syveza.app.mvp.model.ApiRepository
import com.syveza.app.mvp.ui.activity.AnonReportActivity
import com.syveza.app.mvp.ui.activity.EditInfoActivity
import com.syveza.app.mvp.ui.activity.IMActivity
import com.syveza.app.mvp.ui.activity.VideoCallActivity
import com.syveza.app.mvp.view.dialog.ActionDialog
import com.luck.picture.lib.entity.LocalMedia
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnPageChangeListener
import ui.binding.ImageItemBinding as IndicatorItemBinding
import databinding.PersonalInfoBinding
import ui.binding.VideoPreviewBinding
import n5.LinearSpaceItemDecoration
import picture.PictureSelectorHelper
import decoration.SpaceItemDecoration
import image.ImageLoader
import base.BaseBindingAdapter
import java.util.WeakHashMap

class PersonalInfoUI : TransparentStatusBar2UI<PersonalInfoBinding>(), View.OnClickListener {
    
    /**
     * Taken from the "key_id" extra, or "0" when absent; it is compared with the logged-in user's
     * id and later parsed with toLong for the report and moments screens, which throws if it is
     * not numeric.
     */
    private lateinit var userId: String
    
    private val viewModel: PersonalInfoVM by viewModels()
    private lateinit var bannerIndicatorAdapter: PersonalBannerIndicatorAdapter
    private lateinit var albumAdapter: PersonalAlbumAdapter
    private lateinit var giftAdapter: PersonalGiftAdapter
    
    /**
     * Compares string forms, so a logged-in id of 42 matches only a userId of exactly "42".
     */
    private fun isSelf(): Boolean {
        return userId == MyApplication.getUserInfo().id.toString()
    }

    override fun initObservers() {
        super.initObservers()
        observeViewModels(viewModel)
        viewModel.userInfo().observe(this) { response ->        
            val user = response?.user ?: return@observe
            val imageList = mutableListOf<ImagesBean>()
            // The intro video, when present, is put ahead of every image, so in a combined list
            // the images start at index 1.
            response.user?.videoIntro?.let { videoIntro ->
                if (videoIntro.isNotEmpty()) {
                    val imagesBean = ImagesBean()
                    imagesBean.video = 1
                    imagesBean.largeImage = ""
                    imagesBean.resourcePath = response.user?.videoIntro
                    imageList.add(imagesBean)
                }
            }
            // setupBanner runs only when there is at least one image, so a user with an intro
            // video but no images gets no banner.
            response.images?.let {
                if (it.isNotEmpty()){
                    imageList.addAll(it)
                    setupBanner(imageList)
                }
            }

            ImageLoader.loadImage(this, user.avatar, binding.ivAvatar, R.mipmap.at)
            binding.tvNickName.text = user.nickname
            binding.tvUserId.text = user.cuteId.toString()
            binding.tvFansNum.text = user.fansCount.toString()
            // Only "M" takes the first style; any other value, including null, gets the second
            // background and icon.
            val drawable: Drawable? = if (user.gender == "M") {
                binding.tvSex.setBackgroundResource(R.drawable.re)
                getDrawable(R.mipmap.g4)
            } else {
                binding.tvSex.setBackgroundResource(R.drawable.s2)
                getDrawable(R.mipmap.g5)
            }
            // liked is 1 when the viewer already follows this user; anything else shows the
            // not-followed icon.
            if (user.liked == 1) {
                binding.ivFollow.setImageResource(R.mipmap.ft)
            }else {
                binding.ivFollow.setImageResource(R.mipmap.fs)
            }
            binding.tvSex.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
            binding.tvSex.text = user.age.toString()
            ImageLoader.loadImage(this, user.getRegionIv(this), binding.ivCity, 0)
            binding.tvCity.text = user.region.orEmpty()
            // Three states: active and in a call, active and not in a call, and inactive, each
            // with its own background and label.
            if (user.active == 1) {
                if (user.inCall == 1) {
                    binding.onlineView.setBackgroundResource(R.drawable.rx)
                    binding.tvOnlineStatus.text = getString(R.string.b)
                } else {
                    binding.onlineView.setBackgroundResource(R.drawable.r8)
                    binding.tvOnlineStatus.text = getString(R.string.r)
                }
            } else {
                binding.tvOnlineStatus.text = getString(R.string.q)
                binding.onlineView.setBackgroundResource(R.drawable.rm)
            }
            if (!user.intro.isNullOrEmpty()) {
                binding.tvUserDesc.text = user.intro
                binding.tvUserDesc.visibility = View.VISIBLE
            } else {
                binding.tvUserDesc.visibility = View.GONE
            }
            // A missing height, or one of zero or less, shows a fixed text instead of the stored value.
            if ((user.height ?: 0) > 0) {
                binding.tvHeight.text = "${user.height}cm"
            } else {
                binding.tvHeight.text = "165cm"
            }
            binding.tvHeight.visibility = View.VISIBLE
            if ((user.weight ?: 0) > 0) {
                binding.tvWeight.text = "${user.weight}kg"
            } else {
                binding.tvWeight.text = "60kg"
            }
            binding.tvWeight.visibility = View.VISIBLE
            if (user.job.isNullOrEmpty()) {
                binding.tvOccupation.visibility = View.GONE
            } else {
                binding.tvOccupation.text = user.job
                binding.tvOccupation.visibility = View.VISIBLE
            }
            // The relationship row is always shown; an empty value falls back to a default string.
            if (user.relationship.isNullOrEmpty()) {
                binding.tvRelationshipStatus.text = getString(R.string.w)
            } else {
                binding.tvRelationshipStatus.text = user.relationship
            }
            binding.tvRelationshipStatus.visibility = View.VISIBLE
            if (user.tags.isNullOrEmpty()) {
                binding.tvInterest.visibility = View.GONE
            } else {
                binding.tvInterest.text = user.tags
                binding.tvInterest.visibility = View.VISIBLE
            }
            // The price is followed by a suffix string resource, e.g. 30 becomes "30" plus that
            // suffix.
            binding.tvCallPrice.text = "${user.videoCallPrice}" + getString(R.string.a5e)
        }
        // A null response, a null list and an empty list all hide the album section; only a
        // non-empty list replaces the adapter data.
        viewModel.albumInfo().observe(this) { response ->
            response?.images?.let {
                if (it.isNotEmpty()) {
                    albumAdapter.updateData(it)
                    binding.view2.visibility = View.VISIBLE
                } else {
                    binding.view2.visibility = View.GONE
                }
            }?: run {
                binding.view2.visibility = View.GONE
            }
        }
        // Same rule for gifts: the section shows only when the list has items.
        viewModel.giftInfo().observe(this) { response ->
            response?.list?.let {
                if (it.isNotEmpty()) {
                    giftAdapter.updateData(it.toMutableList())
                    binding.view4.visibility = View.VISIBLE
                } else {
                    binding.view4.visibility = View.GONE
                }
            }?: run {
                binding.view4.visibility = View.GONE
            }
        }
        // On success the cached user object is edited in place rather than posted again, so the
        // userInfo observer does not rerun; e.g. fansCount 10 becomes 11 and the followed icon is
        // shown.
        viewModel.followResult().observe(this) { result ->
            if (result.isSuccess) {
                val currentFansCount = viewModel.userInfo().value?.user?.fansCount ?: 0
                viewModel.userInfo().value?.user?.fansCount = currentFansCount + 1
                viewModel.userInfo().value?.user?.liked = 1
                binding.tvFansNum.text = (currentFansCount + 1).toString()
                binding.ivFollow.setImageResource(R.mipmap.ft)
            } else {
                ToastUtils.showShort(result.msg)
            }
        }
        // Mirrors follow: fansCount 10 becomes 9, liked becomes 0 and the not-followed icon is
        // shown; a failure only shows the server message.
        viewModel.unfollowResult().observe(this) { result ->          
            if (result.isSuccess) {
                val currentFansCount = viewModel.userInfo().value?.user?.fansCount ?: 0
                viewModel.userInfo().value?.user?.fansCount = currentFansCount - 1
                viewModel.userInfo().value?.user?.liked = 0
                binding.tvFansNum.text = (currentFansCount - 1).toString()
                binding.ivFollow.setImageResource(R.mipmap.fs)
            } else {
                ToastUtils.showShort(result.msg)
            }
        }
    }

    override fun initViews() {
        super.initViews()
        // The id must be set before loading and before isSelf is called below.
        userId = intent.getStringExtra("key_id") ?: "0"
        viewModel.loadUserInfo(userId)
        // The user id is reported with event code 0 as soon as the screen opens.
        val params: MutableMap<String, Any> = WeakHashMap()
        params["userId"] = userId
        ApiRepository.logEvent(0, params)
        // On someone else's profile the bottom bar and follow button appear and the video-call
        // icon starts swinging.
        if (!isSelf()) {
            binding.bottomView.visibility = View.VISIBLE
            binding.ivFollow.visibility = View.VISIBLE
            startRotateAnimation()
        } else {
            binding.bottomView.visibility = View.GONE
            binding.ivFollow.visibility = View.GONE
        }
        bannerIndicatorAdapter = PersonalBannerIndicatorAdapter()
        // Tapping an indicator restarts autoplay and moves the banner to position + 1, e.g.
        // indicator 0 calls setCurrentItem(1).
        bannerIndicatorAdapter.setOnItemClickListener(object : BaseBindingAdapter.OnItemClickListener<IndicatorItemBinding, ImagesBean> {
            override fun onItemClick(view: View, item: ImagesBean, position: Int, itemBinding: IndicatorItemBinding) {
                binding.banner.start()
                binding.banner.setCurrentItem(position + 1)
            }
        })
        binding.indicatorRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.indicatorRecyclerView.adapter = bannerIndicatorAdapter
        binding.indicatorRecyclerView.addItemDecoration(LinearSpaceItemDecoration().setSpace(6f))

        albumAdapter = PersonalAlbumAdapter()
        // Videos open the full-screen player; images open a preview built from the album's images
        // alone.
        albumAdapter.setOnItemClickListener(object : BaseBindingAdapter.OnItemClickListener<VideoPreviewBinding, ImagesBean> {
            override fun onItemClick(view: View, item: ImagesBean, position: Int, itemBinding: VideoPreviewBinding) {
                if (item.isVideo) {
                    val intent = Intent(this@PersonalInfoUI, VideoPreviewUI::class.java)
                    intent.putExtra("key_url", item.resourcePath!!)
                    startActivity(intent)
                    overridePendingTransition(R.anim.au, R.anim.au)
                } else {
                    // Videos are left out of the preview list, so the tapped index drops by one
                    // when a video exists; e.g. in [video, img, img] tapping position 2 opens
                    // preview index 1.
                    val pictureList = ArrayList<LocalMedia>()
                    var isExistsVideo = false
                    albumAdapter.dataList.forEach { bean ->
                        if (bean.isVideo) {
                            isExistsVideo = true
                        } else {
                            val localMedia = LocalMedia()
                            localMedia.path = bean.image
                            pictureList.add(localMedia)
                        }
                    }
                    PictureSelectorHelper.selector.openPreview(this@PersonalInfoUI, pictureList, 2, if (isExistsVideo) position - 1 else position)
                }
            }
        })
        binding.albumRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.albumRecyclerView.adapter = albumAdapter
        binding.albumRecyclerView.addItemDecoration(LinearSpaceItemDecoration().setSpace(8f))

        giftAdapter = PersonalGiftAdapter()
        // Gifts are laid out four per row.
        binding.giftRecyclerView.layoutManager = GridLayoutManager(this, 4)
        binding.giftRecyclerView.adapter = giftAdapter
        binding.giftRecyclerView.addItemDecoration(SpaceItemDecoration().create(6f, 5f))
        // Each control gets its own throttled wrapper with a 1000 ms window that forwards accepted
        // taps to this activity's onClick.
        binding.ivBack.setOnClickListener(ThrottledBackClickListener(binding.ivBack, 1000L, this))
        binding.ivMore.setOnClickListener(ThrottledMoreClickListener(binding.ivMore, 1000L, this))
        binding.tvUserId.setOnClickListener(ThrottledUserIdClickListener(binding.tvUserId, 1000L, this))
        binding.tvMomentsMore.setOnClickListener(ThrottledMomentsMoreClickListener(binding.tvMomentsMore, 1000L, this))
        binding.ivFollow.setOnClickListener(ThrottledFollowClickListener(binding.ivFollow, 1000L, this))
        binding.ivChat.setOnClickListener(ThrottledChatClickListener(binding.ivChat, 1000L, this))
        binding.btnCall.setOnClickListener(ThrottledCallClickListener(binding.btnCall, 1000L, this))
    }

    /**
     * Builds the image-only preview list, fills the indicator strip with the full list, attaches a
     * new banner adapter that autoplays every 2000 ms and keeps the indicator highlight in step
     * with the selected page.
     */
    private fun setupBanner(imagesList: List<ImagesBean>) {
        val pictureList = ArrayList<LocalMedia>()
        var isExistsVideo = false
        imagesList.forEach {
            if (it.isVideo) {
                isExistsVideo = true
            } else {
                val localMedia = LocalMedia()
                localMedia.path = it.image
                pictureList.add(localMedia)
            }
        }
        bannerIndicatorAdapter.updateData(imagesList.toMutableList())
        val adapter = PersonalInfoBannerAdapter(imagesList, this)
        // Banner taps use the same index shift as album taps: with an intro video first, banner
        // position 1 is preview index 0.
        adapter.setOnBannerListener { data, position ->
            if (data.isVideo) {
                val intent = Intent(this, VideoPreviewUI::class.java)
                intent.putExtra("key_url", data.resourcePath!!)
                startActivity(intent)
                overridePendingTransition(R.anim.au, R.anim.au)
            } else {
                PictureSelectorHelper.selector.openPreview(this, pictureList, 2, if (isExistsVideo) position - 1 else position)
            }
        }
        binding.banner.apply {
            isAutoLoop(true)
            setLoopTime(2000)
            setIndicator(CircleIndicator(this@PersonalInfoUI),true)
            setIndicatorGravity(IndicatorConfig.Direction.CENTER)
            // Ties the banner's autoplay to this activity's lifecycle.
            addBannerLifecycleObserver(this@PersonalInfoUI)
            setAdapter(adapter)
        }
        binding.banner.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // The indicator is updated only when the page differs from its current highlight, then
            // redrawn in full and scrolled so the highlighted item is visible.
            override fun onPageSelected(position: Int) {
                val currentPosition = bannerIndicatorAdapter.currentPosition()
                if (position != currentPosition) {
                    bannerIndicatorAdapter.setCurrentPosition(position)
                    bannerIndicatorAdapter.notifyDataSetChanged()
                    binding.indicatorRecyclerView.scrollToPosition(position)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }
    /**
     * Dispatches by view identity; taps arrive here through the throttled wrappers set up in
     * initViews.
     */
    override fun onClick(v: View) {
        when(v) {
            binding.ivBack -> {
                finish()
            }
            binding.ivChat -> {
                // The IM username is passed as it is, even when user info has not loaded yet.
                IMActivity.start(this, viewModel.userInfo().value?.user?.imUsername)
            }
            binding.btnCall -> {
                // Requires loaded user info; tapping before it arrives throws on the non-null
                // assertion.
                val user = viewModel.userInfo().value?.user!!
                VideoCallActivity.start(this, user.id, user, 1)
            }
            binding.ivFollow -> {
                // Both branches send the opposite of the current state: liked 1 sends false
                // (unfollow), anything else sends true (follow).
                val isFollowed = viewModel.userInfo().value?.user?.liked == 1
                if (isFollowed) {
                    viewModel.setFollow(!isFollowed, userId)
                } else {
                    viewModel.setFollow(!isFollowed, userId)
                }
            }
            binding.ivMore -> {
                val actionDialog = ActionDialog(this)
                // Your own profile offers editing; someone else's offers blocking and reporting.
                if (isSelf()) {
                    actionDialog.addItems(listOf(getString(R.string.a2g)))
                } else {
                    actionDialog.addItems(listOf(getString(R.string.block_user), getString(R.string.a0y)))
                }
                // Position 0 is edit on your own profile and block otherwise; position 1, report,
                // exists only in the other-user list.
                actionDialog.setOnItemClickListener { _, _, position ->
                    when(position) {
                        0 -> {
                            if (isSelf()) {
                                startActivity(Intent(this, EditInfoActivity::class.java))
                            } else {
                            viewModel.blockUser(userId)
                            }
                        }
                        1 -> {
                            // Parses the id to a Long for the report screen; a non-numeric id
                            // throws here.
                            val id = userId.toLong()
                            val intent = Intent(this, AnonReportActivity::class.java)
                            intent.putExtra("userId", id)
                            startActivity(intent)
                        }
                    }
                }
                actionDialog.show()
            }
            binding.tvUserId -> {
                // Copies the displayed id text, which is the user's cuteId, not userId.
                ClipboardUtils.copyText("syveza_id", binding.tvUserId.text.toString())
                ToastUtils.showShort(getString(R.string.g))
            }
            binding.tvMomentsMore -> {
                // The moments screen gets the id as a Long under "key_id".
                val id = userId.toLong()
                val intent = Intent(this, MyDynamicUI::class.java)
                intent.putExtra("key_id", id)
                startActivity(intent)
            }
        }
    }
    /**
     * Swings the video-call icon between -30 and 30 degrees around its centre, 500 ms each way,
     * reversing forever; any running animation is cleared first.
     */
    private fun startRotateAnimation() {
        binding.ivVideoCall.clearAnimation()
        val rotateAnimation = RotateAnimation(
            -30f, 30f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 500
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
        }
        binding.ivVideoCall.startAnimation(rotateAnimation)
    }
}
