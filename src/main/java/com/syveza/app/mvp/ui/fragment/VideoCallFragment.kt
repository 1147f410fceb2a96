package com.syveza.app.mvp.ui.fragment

import android.Manifest
import android.app.Dialog
import android.media.MediaPlayer
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.fragment.app.FragmentActivity
import app.cylatix.candy.R
import cn.jzvd.JZDataSource
import cn.jzvd.Jzvd
import com.base.common.util.event.Event
import com.blankj.utilcode.util.ConvertUtils
import com.syveza.app.mvp.application.MyApplication
import com.syveza.app.mvp.bean.CallDialBean
import com.syveza.app.mvp.bean.UserBean
import com.syveza.app.mvp.presenter.EmptyPresenter
import com.syveza.app.mvp.view.dialog.ConfirmDialog
import com.syveza.app.zego.ZegoEffectsUtils
import image.AvatarLoader
import base.BaseMvpFragment
import h2.EventBus
import im.zego.zegoexpress.ZegoMediaPlayer
import image.ImageLoader
import ui.binding.IncomingCallBinding
import u7.PermissionCallback
import u7.PermissionHelper

class VideoCallFragment : BaseMvpFragment<EmptyPresenter>(),
    View.OnClickListener,  MediaPlayer.OnCompletionListener {

    private lateinit var mViewBinding: IncomingCallBinding
    private var callDialBean: CallDialBean? = null
    var userBean: UserBean? = null

    private var confirmDialog: ConfirmDialog? = null
    private lateinit var mediaPlayer: ZegoMediaPlayer

    override fun createView(): View {
        mViewBinding = IncomingCallBinding.inflate(layoutInflater)
        return mViewBinding.root
    }

    override fun createPresenter() = EmptyPresenter()

    override fun onViewBound(view: View) {
    }

    override fun initData() {
        // take CallDialBean from fragment argument if available
        callDialBean = arguments?.getSerializable("CallDialBean") as? CallDialBean
        // A CallDialBean argument wins; UserBean is read only when it is absent, and with neither
        // argument nothing is bound.
        if (callDialBean == null) {
            // take UserBean from fragment argument if available
            userBean = arguments?.getSerializable("UserBean") as? UserBean
            userBean?.let {
                bindUserData(it)
            }
        } else {
            callDialBean?.let {
                bindCallData(it)
            }
        }

        // Create the media player for the ringtone.
        val engine = ZegoEffectsUtils.getEngine()
        // mediaPlayer is lateinit and assigned only here, so onPause, onResume and onDestroyView
        // rely on initData having run first.
        mediaPlayer = engine.createMediaPlayer()
        val inputStream = resources.assets.open("call.mp3")
        val mediaData = ConvertUtils.inputStream2Bytes(inputStream)
        // Load resources into the media player.
        mediaPlayer.loadResourceFromMediaData(mediaData, 0) { result ->
            // Start playing after resource loading is successful
            if (result == 0) {
                mediaPlayer.start()
            }
        }
        // Repeat keeps the ringtone looping until onDestroyView stops it.
        mediaPlayer.enableRepeat(true)
        // Request permissions needed for the call function
        requestCallPermissions()
    }

    override fun onViewCreated(view: View) {
        mViewBinding.btnAccept.setOnClickListener(this)
        mViewBinding.btnRefuse.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.fd -> {
                // The dialog is built once and reused; the confirm listener is set again on every
                // click, and onDestroyView dismisses it.
                if (confirmDialog == null) {
                    confirmDialog = ConfirmDialog(requireContext(), 1)
                }
                confirmDialog?.setOnConfirm {
                    postCloseEvent()
                }
                confirmDialog?.show()
            }
            R.id.f2 -> {
                EventBus.post(Event("conversation_type", "start"))
            }
        }
    }

    private fun postCloseEvent() {
        EventBus.post(Event("conversation_type", "close"))
    }

    private fun requestCallPermissions() {
        val permissions = mutableListOf<String>()
        // Voice talk permissions are necessary for all call types
        permissions.add(Manifest.permission.RECORD_AUDIO)
        // Check if it is a video call, if it is, add camera permissions
        val isVideoCall = callDialBean?.data?.call?.type == 1
        if (isVideoCall) {
            permissions.add(Manifest.permission.CAMERA)
        }
        PermissionHelper.with(activity)
            // Permissions to be applied
            .permissions(permissions)
            // Set permission application result callback
            .request(object : PermissionCallback {
                override fun onPermissionGranted(permissions: List<String>, all: Boolean) {
                }

                override fun onPermissionDenied(permissions: List<String>, never: Boolean) {
                    // Camera is checked before audio, so when both are denied only the camera
                    // dialog appears; its retry re-requests the whole list, audio included.
                    if (permissions.contains(Manifest.permission.CAMERA)) {
                        val dialog = ConfirmDialog(
                            requireContext(),
                            6
                        )
                        dialog.setOnConfirm {
                            // With never set the user is sent to the settings screen; otherwise
                            // the same request runs again, so the dialog can repeat until the
                            // permission is granted or permanently refused.
                            onCameraPermissionResult(never, this@VideoCallFragment, permissions)
                        }
                        dialog.show()
                    } else if (permissions.contains(Manifest.permission.RECORD_AUDIO)) {
                        val dialog = ConfirmDialog(
                            requireContext(),
                            7
                        )
                        dialog.setOnConfirm {
                            onAudioPermissionResult(never, this@VideoCallFragment, permissions)
                        }
                        dialog.show()
                    }
                }
            })
    }

    /**
     * Handles the action of the camera permission dialog.
     */
    private fun onCameraPermissionResult(
        never: Boolean,
        fragment: VideoCallFragment,
        permissions: List<String>
    ) = if (never) {
        PermissionHelper.openSettings(fragment.context, permissions)
    } else {
        retryPermissionRequest(fragment)
    }

    /**
     * Handles the action of the audio permission dialog.
     */
    private fun onAudioPermissionResult(
        never: Boolean,
        fragment: VideoCallFragment,
        permissions: List<String>
    ) = if (never) {
        PermissionHelper.openSettings(fragment.context, permissions)
    } else {
        retryPermissionRequest(fragment)
    }

    /**
     * Requests the call permissions again.
     */
    private fun retryPermissionRequest(fragment: VideoCallFragment) {
        fragment.requestCallPermissions()
    }

    /**
     * bind user data to view
     */
    private fun bindUserData(user: UserBean) {
        ImageLoader.loadImage(
            context,
            user.avatar,
            mViewBinding.ivAvatar,
            R.mipmap.at
        )
        // The cast requires the host to be a FragmentActivity; any other host throws a
        // ClassCastException.
        user.getRegionIv(context as FragmentActivity)
            .let { mViewBinding.ivRegion.setImageResource(it) }
        mViewBinding.tvNickname.text = user.getNickname()
        mViewBinding.tvCallStatus.setText(R.string.a1d)
    }

    /**
     * bind call data to view
     */
    private fun bindCallData(call: CallDialBean) {
        // Binding is skipped when detached, since the steps below need a context and cast it to
        // FragmentActivity.
        if (context == null) {
            return
        }
        // The caller sees the other side's details from toUser; the callee sees the caller's from
        // fromUser and is the only one given the accept button.
        val isInitiator =
            call.data?.call?.fromUserId == MyApplication.getUserInfo().id
        if (isInitiator) {
            // If you are the caller, you need to display the other party's information and wait for answering the call
            ImageLoader.loadAvatar(context, call.data.toUser?.avatar, mViewBinding.ivAvatar)
            // set region icon
            call.data?.toUser?.let {
                mViewBinding.ivRegion.setImageResource(
                    it.getRegionIv(context as FragmentActivity)
                )
            }
            mViewBinding.tvNickname.text = call.data?.toUser?.nickname
            val isVideo = call.data?.call?.type == 1
            if (isVideo) {
                mViewBinding.tvCallStatus.setText(R.string.a1d)
            }
            // check if video intro is available
            if (!call.data?.toUser?.videoIntro.isNullOrEmpty()) {
                // show video intro
                mViewBinding.ivCover.visibility = View.GONE
                showVideoIntro(call.data?.toUser?.avatar, call.data.toUser?.videoIntro)
            } else {
                // hide video intro
                mViewBinding.ivCover.visibility = View.VISIBLE
                mViewBinding.jsttVideoCall.visibility = View.GONE
                // set avatar as cover
                ImageLoader.loadImage(context, call.data.toUser?.avatar, mViewBinding.ivCover)
            }
        } else {
            // If you are the callee, you need to display the caller information and wait for answering the call
            mViewBinding.btnAccept.visibility = View.VISIBLE

            ImageLoader.loadAvatar(context, call.data?.fromUser?.avatar, mViewBinding.ivAvatar)
            // set region icon
            call.data?.fromUser?.let {
                mViewBinding.ivRegion.setImageResource(
                    it.getRegionIv(context as FragmentActivity)
                )
            }
            mViewBinding.tvNickname.text = call.data?.fromUser?.nickname
            val isVideo = call.data?.call?.type == 1
            if (isVideo) {
                mViewBinding.tvCallStatus.setText(R.string.a1g)
            }
            // check if video intro is available
            if (!call.data?.fromUser?.videoIntro.isNullOrEmpty()) {
                // show video intro
                mViewBinding.ivCover.visibility = View.GONE
                mViewBinding.jsttVideoCall.visibility = View.VISIBLE
                AvatarLoader.load(context, mViewBinding.jsttVideoCall.posterImageView, call.data?.fromUser?.avatar)
                val proxyUrl =
                    MyApplication.getUrlResolver(context)?.resolve(call.data?.fromUser?.videoIntro)
                val source = JZDataSource(proxyUrl, "")
                source.looping = true
                mViewBinding.jsttVideoCall.setUp(source, Jzvd.SCREEN_NORMAL)
                // This is a static call on Jzvd, so it applies to every Jzvd view, not only this
                // one.
                Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP)
                mViewBinding.jsttVideoCall.startVideo()
            } else {
                // hide video intro
                mViewBinding.ivCover.visibility = View.VISIBLE
                mViewBinding.jsttVideoCall.visibility = View.GONE
                // set avatar as cover
                ImageLoader.loadImage(context, call.data?.fromUser?.avatar, mViewBinding.ivCover)
            }
        }
        // The price row is filled only when the logged-in user is the payer. With no free
        // duration, a gold price of 30 shows as "30" followed by the a1h string; any nonzero free
        // duration shows the a2y string instead.
        val isMine = call.data?.call?.payUserId == MyApplication.getUserInfo().id
        if (isMine) {
            if (call.data.call.freeDuration == 0L) {
                mViewBinding.tvPrice.text = call.data.call.goldPrice.toString() + getString(R.string.a1h)
            } else {
                mViewBinding.tvPrice.setText(R.string.a2y)
            }
        }
        // Only the callee branch above sets the accept button visible, so the ring animation
        // depends on that branch having run first.
        if (mViewBinding.btnAccept.visibility == View.VISIBLE) {
            startRingAnimation()
        }
    }

    /**
     * show video intro
     */
    private fun showVideoIntro(
        coverUrl: String?,
        videoUrl: String?
    ) {
        mViewBinding.jsttVideoCall.visibility = View.VISIBLE
        mViewBinding.jsttVideoCall.bottomContainer.visibility = View.GONE
        ImageLoader.loadImage(context, coverUrl, mViewBinding.jsttVideoCall.posterImageView)

        val proxyUrl =
            MyApplication.getUrlResolver(context)?.resolve(videoUrl)
        val source = JZDataSource(proxyUrl, "")
        source.looping = true
        mViewBinding.jsttVideoCall.setUp(
            source,
            Jzvd.SCREEN_NORMAL
        )
        Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP)
        mViewBinding.jsttVideoCall.setVideoVolume(0f)
        mViewBinding.jsttVideoCall.startVideo()
    }

    /**
     * start ring animation
     */
    private fun startRingAnimation() {
        // clear the current animation
        mViewBinding.btnAccept.clearAnimation()
        // rotate accept button
        val rotateAnimation = RotateAnimation(
            -30f, 30f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotateAnimation.duration = 500
        rotateAnimation.repeatCount = Animation.INFINITE
        rotateAnimation.repeatMode = Animation.REVERSE
        mViewBinding.btnAccept.startAnimation(rotateAnimation)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        confirmDialog?.let(Dialog::dismiss)
        mViewBinding.btnAccept.clearAnimation()
        // The looping intro video is released, which also clears Jzvd's static current player.
        Jzvd.releaseAllVideos()
        // The player is stopped before it is handed back to the engine; it must not be used after
        // destroyMediaPlayer.
        mediaPlayer.stop()
        // Release the media player
        val engine = ZegoEffectsUtils.getEngine()
        engine.destroyMediaPlayer(mediaPlayer)
    }

    override fun onCompletion(mp: MediaPlayer) {
    }

    override fun onPause() {
        super.onPause()
        // The ringtone pauses whenever the fragment leaves the resumed state and continues from
        // where it paused in onResume.
        mediaPlayer.pause()
    }

    override fun onResume() {
        super.onResume()
        mediaPlayer.resume()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only when hidden while the current video is playing
        if (hidden) {
            val jzvd = Jzvd.CURRENT_JZVD
            // Only the playing state counts here; in that case hiding also calls Jzvd.goOnPlayOnPause(), which onStop
            // does not.
            if (jzvd != null && jzvd.state == Jzvd.STATE_PLAYING) {
                Jzvd.goOnPlayOnPause()
                mViewBinding.jsttVideoCall.startButton.visibility = View.GONE
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Only when the current video is playing
        val jzvd = Jzvd.CURRENT_JZVD
        // onStop hides the start button but makes no Jzvd call.
        if (jzvd != null && jzvd.state == Jzvd.STATE_PLAYING) {
            mViewBinding.jsttVideoCall.startButton.visibility = View.GONE
        }
    }
}
