/*
 * Runs a video call screen where the other party's video is a media resource looped by a
 * ZegoMediaPlayer, while the local camera is previewed through the shared engine from
 * ZegoEffectsUtils. readArguments keeps the CallDialBean. initView uses it to show the other
 * party's name and region, start the preview and load the video, which plays only after its load
 * callback reports success. loadData then starts a per-second duration counter. Most buttons open
 * the recharge dialog, and the stop button only posts an end event after confirmation. Incoming
 * gifts go through enqueueGift, which shows one banner at a time for about three seconds and
 * queues the rest.
 */
package com.syveza.app.mvp.ui.fragment

import android.graphics.Color
import android.view.TextureView
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.FragmentActivity
import app.cylatix.candy.R
import com.base.common.util.event.Event
import com.syveza.app.mvp.application.MyApplication
import com.syveza.app.mvp.bean.CallDialBean
import com.syveza.app.mvp.bean.CallGiftBean
import com.syveza.app.mvp.presenter.FakeVideoPresenter
import com.syveza.app.mvp.view.dialog.ConfirmDialog
import com.syveza.app.mvp.view.dialog.GiftDialog
import com.syveza.app.mvp.view.dialog.RechargeV2Dialog
import com.syveza.app.zego.ZegoEffectsUtils
import d5.DurationFormatter
import media.SvgaGiftAnimator
import image.AvatarLoader
import base.BaseMvpFragment
import core.RxUtils
import utils.SimpleObserver
import utils.ContextUtils
import utils.StringFormatter
import h2.EventBus
import utils.ToastHelper
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.ZegoMediaPlayer
import im.zego.zegoexpress.constants.ZegoViewMode
import im.zego.zegoexpress.entity.ZegoCanvas
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import ui.binding.GiftItemBinding
import ui.binding.VideoCallBinding
import contract.VideoCallView
import io.reactivex.schedulers.Schedulers

class FakeVideoCallIngFragment : BaseMvpFragment<FakeVideoPresenter>(),
    View.OnClickListener,
    VideoCallView {

    private lateinit var viewBinding: VideoCallBinding

    /**
     * Stays null when the "callDialBean" argument is missing or of another type, so every read of
     * it is null-safe and falls back to null texts or defaults.
     */
    private var callDialBean: CallDialBean? = null
    private var giftDialog: GiftDialog? = null
    private var svgaGiftAnimator: SvgaGiftAnimator? = null
    /**
     * Gifts waiting for the banner slot, in arrival order; playNextGift takes them from index 0.
     */
    private val giftQueue = ArrayList<CallGiftBean>()
    /**
     * Non-null while a banner's three-second countdown is running; enqueueGift checks it to tell
     * whether a banner is on screen.
     */
    private var giftTimerDisposable: Disposable? = null
    private lateinit var recordTimeDisposable: Disposable

    private var stopCallDialog: ConfirmDialog? = null
    private lateinit var mediaPlayer: ZegoMediaPlayer
    private var isActive = true

    override fun createPresenter(): FakeVideoPresenter = FakeVideoPresenter(this)

    override fun readArguments(view: View) {
        val bean = arguments?.getSerializable("callDialBean")
        if (bean is CallDialBean) {
            callDialBean = bean
        }
    }

    override fun createContentView(): View {
        viewBinding = VideoCallBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    override fun initView(view: View) {
        svgaGiftAnimator = SvgaGiftAnimator(context, viewBinding.svgaGift)
        // Autoplay is off, so an animation plays only when enqueueGift calls playGift.
        svgaGiftAnimator?.setAutoPlay(false)

        // Picks the party who is not the current user. For example, if the current user is 7,
        // fromUser is 7 and toUser is 9, the screen shows user 9. If fromUser is anyone else,
        // fromUser is shown.
        val toUser = if (callDialBean?.data?.fromUser?.id == MyApplication.getUserInfo().id) {
            callDialBean?.data?.toUser
        } else {
            callDialBean?.data?.fromUser
        }

        toUser?.let {
            // Requires the host context to be a FragmentActivity; the cast throws otherwise.
            viewBinding.ivRegion.setImageResource(it.getRegionIv(context as FragmentActivity))
        }

        viewBinding.tvNickname.text = toUser?.nickname

        val engine = ZegoEffectsUtils.getEngine()
        setupPreview(engine, viewBinding.tvPlayView)

        // The player made here is destroyed in onDestroyView and paused or resumed with the
        // fragment. loadResource reports back through onResourceLoaded, which is the only place
        // playback starts.
        mediaPlayer = ZegoEffectsUtils.getEngine().createMediaPlayer()
        mediaPlayer.loadResource(callDialBean?.data?.call?.videoPath) {
            onResourceLoaded(it)
        }

        val zegoCanvas = ZegoCanvas(viewBinding.fullVideo)
        zegoCanvas.viewMode = ZegoViewMode.ASPECT_FILL
        zegoCanvas.backgroundColor = Color.BLACK
        mediaPlayer.setPlayerCanvas(zegoCanvas)
        // Repeat keeps the resource looping for as long as the call screen is open.
        mediaPlayer.enableRepeat(true)
        viewBinding.fullVideo.visibility = View.VISIBLE
        // When the call or its mute flag is absent, the video stays muted.
        mediaPlayer.muteLocal(callDialBean?.data?.call?.mute ?: true)

        viewBinding.btnStop.setOnClickListener(this)
        viewBinding.btnGift.setOnClickListener(this)
        viewBinding.btnCoin.setOnClickListener(this)
        viewBinding.btnMic.setOnClickListener(this)
        viewBinding.btnCamera.setOnClickListener(this)
        viewBinding.btnCameraSwitch.setOnClickListener(this)
        val chatClickListener: View.OnClickListener? = View.OnClickListener { onChatClick(it) }
        val btnChat = viewBinding.btnChat
        btnChat.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // 上次点击时间存在 tag 中，1 秒内的重复点击忽略
                val lastClickTime = btnChat.getTag(btnChat.id)?.toString()?.toLong() ?: 0L
                val currentTimeMillis = System.currentTimeMillis()
                // The tag is updated only on accepted clicks, so the window counts from the last
                // accepted one. For example, a click at 10000 ms is stored, a click at 10600 ms is
                // dropped (600 < 1000), and a click at 11000 ms goes through.
                if (currentTimeMillis - lastClickTime >= 1000L) {
                    btnChat.setTag(btnChat.id, currentTimeMillis)
                    chatClickListener?.onClick(view)
                }
            }
        })
    }

    private fun onResourceLoaded(errCode: Int) {
        //播放资源加载完成回调
        if (errCode == 0) {
            viewBinding.loading.visibility = View.GONE
            //资源加载成功，开始播放
            mediaPlayer.start()
        } else {
            //资源加载失败
            ToastHelper.show(context, errCode.toString())
        }
    }

    private fun onChatClick(it: View) {
        showRechargeDialog()
    }

    override fun loadData() {
        // With a delay of 0, the first tick arrives at once, so the duration starts from 0 and
        // then counts 1, 2, 3 and so on each second.
        startRecordTime(0)
    }

    fun refresh() {
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_coin -> {
                showRechargeDialog()
            }
            R.id.f3 -> {
                showRechargeDialog()
            }
            R.id.btn_gift -> {
                showRechargeDialog()
            }
            R.id.btn_stop -> {
                // The dialog is built once and reused. The confirm action is set again on each
                // click, with the same effect each time.
                if (stopCallDialog == null) {
                    stopCallDialog = ConfirmDialog(requireContext(), 1)
                }
                stopCallDialog?.setOnConfirm {
                    // Confirming only posts the end event; this fragment does not close itself or
                    // stop the player here.
                    onStopConfirmed()
                }
                stopCallDialog?.show()
            }
            R.id.btn_mic -> {
                showRechargeDialog()
                ToastHelper.show(context, getString(R.string.a2r))
            }

            R.id.btn_camera -> {
                showRechargeDialog()
            }
        }
    }

    private fun showRechargeDialog() {
        // The toUserId parameter holds the other party's id. It uses the same choice as in
        // initView, written with the comparison inverted: with the current user 7, fromUser 7 and
        // toUser 9, it sends 9.
        RechargeV2Dialog.show(
            childFragmentManager,
            "from=freeVideoCall&toUserId=${if (callDialBean?.data?.toUser?.id == MyApplication.getUserInfo().id) {
                callDialBean?.data?.fromUser?.id
            } else {
                callDialBean?.data?.toUser?.id
            }}&position=pick_up"
        )
    }


    private fun onStopConfirmed() {
        EventBus.post(Event("free_video_call", "end"))
    }


    /**
     * Releases the player created in initView, stops the camera preview started in setupPreview
     * and the timer of a gift banner still showing.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissing here keeps the confirm dialog from staying open after its view is gone.
        stopCallDialog?.dismiss()
        disposeGiftTimer()
        ZegoEffectsUtils.getEngine().destroyMediaPlayer(mediaPlayer)
        ZegoEffectsUtils.getEngine().stopPreview()
    }

    override fun onPause() {
        super.onPause()
        // Pausing and resuming with the fragment means the video does not run while the screen is
        // hidden.
        mediaPlayer.pause()
    }

    override fun onResume() {
        super.onResume()
        refresh()
        mediaPlayer.resume()
    }

    /**
     * Renders the local camera on the given view and uses the front camera. onDestroyView stops
     * the preview, but nothing shown turns the camera off.
     */
    private fun setupPreview(engine: ZegoExpressEngine, view: TextureView?) {
        view?.visibility = View.VISIBLE
        val canvas = ZegoCanvas(view)
        canvas.viewMode = ZegoViewMode.ASPECT_FILL
        canvas.backgroundColor = Color.parseColor("#80FF9BAC")
        engine.startPreview(canvas) // 开启本地视图渲染
        engine.enableCamera(true)
        engine.useFrontCamera(true)
    }

    private fun startRecordTime(delay: Long) {
        // The counter is observed on the main thread because each tick writes to tvDuration.
        val recordTime = Observable.interval(delay, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        recordTimeDisposable = recordTime.subscribe {
            viewBinding.tvDuration.text = DurationFormatter.format(it)
        }

        // The subscription is handed to the presenter through addDisposable; this fragment never
        // disposes it itself.
        presenter.addDisposable(recordTimeDisposable)
    }

    fun enqueueGift(callGiftBean: CallGiftBean) {
        // The full-screen animation starts right away for any gift whose animateType is not 0,
        // whether its banner is queued or not.
        if (callGiftBean.data?.gift?.animateType != 0) {
            svgaGiftAnimator?.playGift(callGiftBean.data?.gift?.animateResource)
        }
        // There are three cases. If the queue is not empty, the gift joins the end so order is
        // kept. If the queue is empty but a countdown is live, it waits behind the visible banner.
        // Otherwise, it is shown at once.
        if (giftQueue.size == 0) {
            if (giftTimerDisposable != null && !giftTimerDisposable!!.isDisposed) {
                giftQueue.add(callGiftBean)
            } else {
                showGift(callGiftBean)
            }
        } else {
            giftQueue.add(callGiftBean)
        }
    }

    private fun playNextGift() {
        if (giftQueue.size == 0) {
            return
        }
        // The head is shown before it is removed. showGift does not touch the queue, so the order
        // of the rest is unchanged.
        val bean = giftQueue[0]
        showGift(bean)
        giftQueue.remove(bean)
    }

    private fun showGift(bean: CallGiftBean) {
        showGiftBanner(bean)
    }

    private fun showGiftBanner(bean: CallGiftBean) {
        // Removes the banner still present so that only one is attached at a time.
        if (viewBinding.vfConversationGift.childCount != 0) {
            viewBinding.vfConversationGift.getChildAt(0).run {
                animation = AnimationUtils.loadAnimation(activity, R.anim.p)
                viewBinding.vfConversationGift.removeView(this)
            }
        }
        // Cancels the previous banner's countdown so its completion cannot remove the new banner
        // or advance the queue early.
        disposeGiftTimer()

        val itemBinding = GiftItemBinding.inflate(layoutInflater)

        AvatarLoader.load(this.context, itemBinding.civGiftAvatar, bean.data?.fromUser?.avatar)
        itemBinding.tvGiftNickName.text = bean.data?.fromUser?.nickname
        itemBinding.tvGiftName.text = StringFormatter.format(
            ContextUtils.getString(this.context, R.string.a1f),
            bean.data?.gift?.name
        )

        AvatarLoader.load(this.context, itemBinding.ivGift, bean.data?.gift?.icon)
        // For example, a number of 5 shows as "×5".
        itemBinding.tvGiftCount.text = StringFormatter.format("×%d", bean.data?.number)
        if (bean.data?.call?.payUserId == MyApplication.getUserInfo().id) {
            giftDialog?.setGold(bean.data?.payUserWallet?.gold ?: 0L)
        }
        itemBinding.root.animation = AnimationUtils.loadAnimation(activity, R.anim.o)

        viewBinding.vfConversationGift.addView(itemBinding.root)

        // Emits at 1, 2 and 3 seconds, then completes, so each banner stays about three seconds
        // before onComplete removes it.
        Observable.interval(1, TimeUnit.SECONDS).take(3)
            .compose(RxUtils.applySchedulers())
            .subscribe(object : SimpleObserver<Long>() {
                override fun onSubscribe(d: Disposable) {
                    // Keeping this disposable is what lets enqueueGift and showGiftBanner see and
                    // cancel the running countdown.
                    giftTimerDisposable = d
                }

                override fun onComplete() {
                    if (viewBinding.vfConversationGift.childCount != 0) {
                        viewBinding.vfConversationGift.getChildAt(viewBinding.vfConversationGift.childCount - 1)
                            .run {
                                animation = AnimationUtils.loadAnimation(activity, R.anim.p)
                                viewBinding.vfConversationGift.removeView(this)
                                // The next queued gift is set to be shown when the removed
                                // banner's animation ends.
                                animation.setAnimationListener(object : Animation.AnimationListener {
                                    override fun onAnimationStart(animation: Animation) {}
                                    override fun onAnimationEnd(animation: Animation) {
                                        playNextGift()
                                    }

                                    override fun onAnimationRepeat(animation: Animation) {}
                                })
                            }
                    }
                }
            })
    }

    private fun disposeGiftTimer() {
        if (giftTimerDisposable != null) {
            // Resetting the field to null is what lets enqueueGift treat the banner slot as free.
            giftTimerDisposable!!.dispose()
            giftTimerDisposable = null
        }
    }

}
