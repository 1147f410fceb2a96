/*
 * Shows the dial screen for a free video call and drives its ringtone, intro video and button
 * animations. initPlayer reads the CallDialBean from the arguments and starts a looping ringtone
 * on a Zego media player. initListeners then binds that bean to the views and wires the two
 * buttons. The bean's caller id decides whose avatar, nickname and intro video appear. Button taps
 * do not act on the call themselves; they post "free_video_call" events with "start" or "end" on
 * the EventBus, and lifecycle callbacks pause, resume and finally destroy the player and video.
 */
package com.syveza.app.mvp.ui.fragment

import android.Manifest
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.view.animation.TranslateAnimation
import androidx.fragment.app.FragmentActivity
import app.cylatix.candy.R
import cn.jzvd.Jzvd
import com.base.common.util.event.Event
import com.blankj.utilcode.util.ConvertUtils
import com.syveza.app.mvp.application.MyApplication
import com.syveza.app.mvp.bean.CallDialBean
import com.syveza.app.mvp.presenter.EmptyPresenter
import com.syveza.app.mvp.view.dialog.ConfirmDialog
import com.syveza.app.zego.ZegoEffectsUtils
import image.AvatarLoader
import base.BaseMvpFragment
import h2.EventBus
import cn.jzvd.JZDataSource
import im.zego.zegoexpress.ZegoMediaPlayer
import image.ImageLoader
import databinding.FragmentCallDialBinding
import u7.PermissionCallback
import u7.PermissionHelper

class FreeVideoCallFragment : BaseMvpFragment<EmptyPresenter>(), View.OnClickListener {
    lateinit var mViewBinding: FragmentCallDialBinding
    /**
     * Created in initPlayer and used unguarded by onPause, onResume and onDestroyView, so those
     * callbacks rely on initPlayer having run first.
     */
    lateinit var mediaPlayer: ZegoMediaPlayer
    /**
     * Stays null unless the "callDialBean" argument holds a CallDialBean, and initListeners
     * dereferences it with !!, so a missing argument throws there.
     */
    var callDialBean: CallDialBean? = null
    /**
     * Built on the first fd tap and reused for later taps.
     */
    var hangupDialog: ConfirmDialog? = null
    override fun initListeners(view: View) {
        // Binding happens before the click listeners are set, so the views already show the call
        // when the buttons become tappable.
        bindCallData(callDialBean!!)
        mViewBinding.btnRefuse.setOnClickListener(this)
        mViewBinding.btnAccept.setOnClickListener(this)
    }

    override fun createContentView(): View {
        mViewBinding = FragmentCallDialBinding.inflate(layoutInflater)
        return mViewBinding.root
    }

    override fun initData() {
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.f2 -> {
                // 需要检查麦克风和摄像头权限。
                //接受
                val permissions: MutableList<String> = ArrayList()
                permissions.add(Manifest.permission.RECORD_AUDIO)
                permissions.add(Manifest.permission.CAMERA)
                // Both permissions are requested in one call, and the outcome is reported only
                // through the callback below.
                PermissionHelper.with(activity)
                    .permissions(permissions)
                    .request(object : PermissionCallback {
                        // isAll is not checked, so a partial grant also posts "start".
                        override fun onPermissionGranted(permissions: List<String>, isAll: Boolean) {
                            EventBus.post(
                                Event(
                                    "free_video_call",
                                    "start"
                                )
                            )
                        }

                        override fun onPermissionDenied(
                            denied: List<String>?,
                            isDoNotAsk: Boolean
                        ) {
                            // A denial posts "start" only when isDoNotAsk is true; an ordinary
                            // denial posts nothing and the screen stays as it is.
                            if (isDoNotAsk) {
                                EventBus.post(
                                    Event(
                                        "free_video_call",
                                        "start"
                                    )
                                )
                            }
                        }
                    })
            }

            R.id.fd -> {
                //拒绝
                if (hangupDialog == null) {
                    hangupDialog = ConfirmDialog(requireContext(), 1)
                }
                // The confirm handler is set again on every tap before showing, so "end" is posted
                // only when the dialog is confirmed, never on the tap itself.
                hangupDialog?.setOnConfirm {
                    EventBus.post(
                        Event(
                            "free_video_call",
                            "end"
                        )
                    )
                }
                hangupDialog?.show()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The dialog is closed here so it does not remain shown after the fragment's view is torn
        // down.
        hangupDialog?.dismiss()
        // Both animations repeat forever, so they are cleared explicitly rather than left running
        // on detached views.
        mViewBinding.btnAccept.clearAnimation()
        mViewBinding.priceFreeTipView.clearAnimation()
        // The looping intro video is released, which also clears Jzvd's static current player.
        Jzvd.releaseAllVideos()
        // The player is stopped before the engine destroys it, and afterwards the lateinit field
        // still refers to the destroyed player.
        mediaPlayer.stop()
        ZegoEffectsUtils.getEngine().destroyMediaPlayer(mediaPlayer)
    }

    override fun onPause() {
        super.onPause()
        // Pauses the looping ringtone while the fragment is not in the foreground; onResume
        // continues it from the same point.
        mediaPlayer.pause()
    }

    override fun onResume() {
        super.onResume()
        mediaPlayer.resume()
    }

    override fun onStop() {
        super.onStop()
        // A playing intro video is paused only while the fragment is visible, and CURRENT_JZVD is
        // null when no video was set up.
        if (!isHidden) {
            val current = Jzvd.CURRENT_JZVD
            if (current != null && current.state == Jzvd.STATE_PLAYING) {
                Jzvd.goOnPlayOnPause()
            }
        }
    }

    override fun initPlayer(view: View) {
        val callDialBean = arguments?.getSerializable("callDialBean")
        // An argument of another type is ignored, leaving the field at its previous value.
        if (callDialBean is CallDialBean) {
            this.callDialBean = callDialBean
        }
        mediaPlayer = ZegoEffectsUtils.getEngine().createMediaPlayer()
        val bytes =
            ConvertUtils.inputStream2Bytes(resources.assets.open("call.mp3"))
        mediaPlayer.loadResourceFromMediaData(bytes, 0) {
            // Code 0 means the load succeeded, and only then does the ringtone start; any other
            // code leaves the player silent.
            if (it == 0) {
                mediaPlayer.start()
            }
        }
        mediaPlayer.enableRepeat(true)
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    fun bindCallData(bean: CallDialBean) {
        // If fromUserId equals the signed-in user's id, the other party is toUser; otherwise,
        // including when the ids differ or call is null, it is fromUser.
        val isInitiator =
            bean.data?.call?.fromUserId == MyApplication.getUserInfo().id
        if (isInitiator) {
            //如果是自己发起的呼叫，显示对方的头像和昵称
            ImageLoader.loadAvatar(
                requireContext(),
                bean.data?.toUser?.avatar,
                mViewBinding.ivAvatar
            )
            // getRegionIv returns a drawable resource id, applied only when toUser exists.
            bean.data?.toUser?.let {
                val region = it.getRegionIv(context as FragmentActivity)
                mViewBinding.ivRegion.setImageResource(region)
            }
            mViewBinding.tvNickname.text = bean.data?.toUser?.nickname
            // The status text changes only for type 1; other types keep the layout's text.
            if (bean.data?.call?.type == 1) {
                mViewBinding.tvCallStatus.setText(R.string.a1d)
            }

            // A non-empty videoIntro swaps the static cover for the looping, muted intro player,
            // with the avatar as its poster until frames arrive.
            if (!bean.data?.toUser?.videoIntro.isNullOrEmpty()) {
                mViewBinding.ivCover.visibility = View.GONE
                mViewBinding.jsttVideoCall.visibility = View.VISIBLE
                mViewBinding.jsttVideoCall.bottomContainer.visibility = View.GONE
                AvatarLoader.load(
                    context,
                    mViewBinding.jsttVideoCall.posterImageView,
                    bean.data?.toUser?.avatar
                )
                // The intro URL goes through the app's resolver, and with no resolver the value
                // passed on is null.
                var resolvedVideoIntro = MyApplication.getUrlResolver(context)
                    ?.resolve(bean.data?.toUser?.videoIntro)

                val source = JZDataSource(resolvedVideoIntro, "")
                source.looping = true
                mViewBinding.jsttVideoCall.setUp(
                    source, Jzvd.SCREEN_NORMAL
                )
                Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP)
                mViewBinding.jsttVideoCall.setVideoVolume(0f)
                mViewBinding.jsttVideoCall.startVideo()
            } else {
                mViewBinding.ivCover.visibility = View.VISIBLE
                mViewBinding.jsttVideoCall.visibility = View.GONE
                ImageLoader.loadImage(
                    requireContext(),
                    bean.data?.toUser?.avatar,
                    mViewBinding.ivCover
                )
            }
        } else {
            // Only the incoming branch makes the accept button visible, which later decides
            // whether its animation starts.
            mViewBinding.btnAccept.visibility = View.VISIBLE
            ImageLoader.loadAvatar(
                requireContext(),
                bean.data?.fromUser?.avatar,
                mViewBinding.ivAvatar
            )
            bean.data?.fromUser?.let {
                val region =
                    it.getRegionIv(context as FragmentActivity)
                mViewBinding.ivRegion.setImageResource(region)
            }
            mViewBinding.tvNickname.text = bean.data?.fromUser?.nickname

            if (bean.data?.call?.type == 1) {
                mViewBinding.tvCallStatus.setText(R.string.a1g)
            }

            // Unlike the outgoing branch, this video keeps its bottom container visible and its
            // volume is not set to zero.
            if (!bean.data?.fromUser?.videoIntro.isNullOrEmpty()) {
                mViewBinding.ivCover.visibility = View.GONE
                mViewBinding.jsttVideoCall.visibility = View.VISIBLE
                AvatarLoader.load(
                    context,
                    mViewBinding.jsttVideoCall.posterImageView,
                    bean.data?.fromUser?.avatar
                )
                var resolvedVideoIntro = MyApplication.getUrlResolver(context)
                    ?.resolve(bean.data?.fromUser?.videoIntro)
                val source =
                    JZDataSource(
                        resolvedVideoIntro,
                        ""
                    )
                source.looping = true
                mViewBinding.jsttVideoCall.setUp(
                    source, Jzvd.SCREEN_NORMAL
                )
                Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP)
                mViewBinding.jsttVideoCall.startVideo()
            } else {
                mViewBinding.ivCover.visibility = View.VISIBLE
                mViewBinding.jsttVideoCall.visibility = View.GONE
                ImageLoader.loadImage(
                    requireContext(),
                    bean.data?.fromUser?.avatar,
                    mViewBinding.ivCover
                )
            }
        }

        // This throws if data or call is null. With either one null, isInitiator above is false, so
        // the incoming branch runs first.
        bean.data!!.call!!.let { call ->
            //显示价格
            mViewBinding.tvPrice.text =
                call.goldPrice.toString() + getString(R.string.a1h)
            // For a price of 0 or less, the free tip is shown, and tvFreeNum shows only when
            // freeCount is above 0. With price 0 and freeCount 3, the tip and "3" both appear;
            // with price 5, the tip is hidden.
            if (call.goldPrice <= 0) {
                mViewBinding.priceFreeTipView.visibility =
                    if (call.goldPrice <= 0) View.VISIBLE else View.GONE
                val freeNum = call.freeCount
                mViewBinding.tvFreeNum.visibility =
                    if (call.freeCount > 0) View.VISIBLE else View.GONE
                mViewBinding.tvFreeNum.text = freeNum.toString()
            } else {
                mViewBinding.priceFreeTipView.visibility = View.GONE
            }
        }

        //播放按钮和提示动画
        if (mViewBinding.btnAccept.visibility == View.VISIBLE) {
            startAcceptAnimation()
        }
        if (mViewBinding.priceFreeTipView.visibility == View.VISIBLE) {
            startPriceTipAnimation()
        }
    }

    fun startAcceptAnimation() {
        mViewBinding.btnAccept.clearAnimation()
        // The button swings from -30 to 30 degrees around its own centre. Each swing takes 500 ms,
        // so reversing makes one full back-and-forth take 1000 ms.
        val rotateAnim = RotateAnimation(
            -30f, 30f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 500
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
        }
        mViewBinding.btnAccept.startAnimation(rotateAnim)
    }

    fun startPriceTipAnimation() {
        mViewBinding.priceFreeTipView.clearAnimation()
        // These are absolute pixel offsets, so the tip bobs between 20 px above its place and its
        // place, 500 ms each way.
        val translateAnim = TranslateAnimation(
            0f, 0f,
            -20f, 0f
        ).apply {
            duration = 500
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
        }
        mViewBinding.priceFreeTipView.startAnimation(translateAnim)
    }
}
