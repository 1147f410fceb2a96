/*
 * Runs the in-call screen of a one-to-one video call described by the CallPickUpBean held in the
 * fragment arguments. initData stores that bean in a lateinit field, so every method that reads
 * callPickUpBean depends on it having run. loadData then shows the peer's info and logs into the
 * room with roomEventHandler. That handler's callbacks drop events from other rooms, and they
 * drive local preview, publishing, remote playback, the call timer and the end of the call. The
 * local and remote video share the views fullVideo and tvPlayView: videoSwapped decides which view
 * holds which, while cameraOff and picture-in-picture mode change their visibility. Incoming gifts
 * pass through giftQueue so only one banner shows at a time, and typed text travels over the
 * engine's custom-command channel into commandAdapter.
 */
package com.syveza.app.mvp.ui.fragment

import android.graphics.Color
import android.graphics.Rect
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ImageSpan
import android.view.TextureView
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.cylatix.candy.R
import com.base.common.util.event.Event
import com.blankj.utilcode.util.SizeUtils
import com.syveza.app.mvp.application.MyApplication
import com.syveza.app.mvp.bean.CallBaseBean
import com.syveza.app.mvp.bean.CallGiftBean
import com.syveza.app.mvp.bean.CallPickUpBean
import com.syveza.app.mvp.bean.GiftListBean
import com.syveza.app.mvp.bean.GiftSendBackBean
import com.syveza.app.mvp.bean.MyWalletBean
import com.syveza.app.mvp.bean.ZegoCustomCommandBean
import com.syveza.app.mvp.presenter.VideoCallingPresenter
import com.syveza.app.mvp.ui.adapter.ZegoCustomCommandAdapter
import com.syveza.app.mvp.view.dialog.RechargeV2Dialog
import com.syveza.app.mvp.view.dialog.GiftDialog
import com.syveza.app.mvp.view.dialog.ConfirmDialog
import com.syveza.app.zego.ZegoEffectsUtils
import com.syveza.app.zego.ZegoEngineUtils
import com.syveza.app.zego.ZegoRoomCallback
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import d5.DurationFormatter
import media.SvgaGiftAnimator
import kotlin.jvm.internal.Ref
import image.AvatarLoader
import core.RxUtils
import io.reactivex.schedulers.Schedulers
import utils.ContextUtils
import com.blankj.utilcode.util.KeyboardUtils
import utils.LogUtil
import utils.JsonUtils
import utils.SimpleObserver
import utils.StringFormatter
import utils.ToastHelper
import h2.EventBus
import base.BaseMvpFragment
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.constants.ZegoRemoteDeviceState
import im.zego.zegoexpress.constants.ZegoRoomState
import im.zego.zegoexpress.constants.ZegoStreamResourceMode
import im.zego.zegoexpress.constants.ZegoUpdateType
import im.zego.zegoexpress.constants.ZegoViewMode
import im.zego.zegoexpress.entity.ZegoCanvas
import im.zego.zegoexpress.entity.ZegoPlayerConfig
import im.zego.zegoexpress.entity.ZegoStream
import im.zego.zegoexpress.entity.ZegoUser
import io.reactivex.disposables.Disposable
import java.io.PrintWriter
import java.io.StringWriter
import java.util.concurrent.TimeUnit
import ui.binding.ActivityVideoCallBinding
import ui.binding.GiftItemBinding
import org.json.JSONObject
import api.ApiUrls
import w4.IVideoCallingView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class VideoCallingFragment : BaseMvpFragment<VideoCallingPresenter>(), View.OnClickListener, IVideoCallingView {

    /**
     * The fragment passes itself to the presenter as its IVideoCallingView.
     */
    override fun createPresenter() = VideoCallingPresenter(this)

    /**
     * Assigned in getLayoutView; reading it before that call throws.
     */
    lateinit var mViewBinding: ActivityVideoCallBinding
    /**
     * Written only by onPictureInPictureModeChanged.
     */
    private var inPictureInPicture: Boolean = false
    /**
     * Call length in seconds, seeded from the server's duration in bindCallInfo and raised by one
     * on each tick of the call timer.
     */
    private var callDuration: Long = 0
    private var roomState: ZegoRoomState? = null
    private var micMuted: Boolean = false
    private var cameraOff: Boolean = false
    private var useFrontCamera: Boolean = true
    /**
     * Kept so a reconnect or onDestroy can stop the running call timer.
     */
    private var recordTimerDisposable: Disposable? = null
    /**
     * Set when the peer's stream is added to the room; while it is empty, the view swap in onClick
     * does nothing.
     */
    private var remoteStreamId: String? = null
    private lateinit var callPickUpBean: CallPickUpBean
    private val viewMode: ZegoViewMode = ZegoViewMode.ASPECT_FILL
    /**
     * Non-null and not yet disposed while a banner's three-second timer runs; enqueueGift reads
     * this to decide whether to queue.
     */
    private var giftDisposable: Disposable? = null
    private var giftDialog: GiftDialog? = null
    /**
     * Gifts waiting for the current banner to finish, oldest first.
     */
    private val giftQueue = ArrayList<CallGiftBean>()
    /**
     * Assigned only in startLocalPreview; onRoomStreamUpdate plays the remote stream with it, and
     * startRemotePlay does nothing while it is null.
     */
    private var zegoEngine: ZegoExpressEngine? = null
    private var giftAnimation: SvgaGiftAnimator? = null
    private var liveDialog: ConfirmDialog? = null
    private var hangUpDialog: ConfirmDialog? = null
    /**
     * False puts remote video in fullVideo and the local preview in tvPlayView; true reverses the
     * two.
     */
    private var videoSwapped: Boolean = false
    private var popupWindow: PopupWindow? = null
    /**
     * Holds the wanted visibility of tvPlayView while in picture-in-picture, and is applied when
     * that mode ends.
     */
    private var playViewVisibility: Int = View.VISIBLE

    val commandAdapter: ZegoCustomCommandAdapter by lazy(ZegoCustomCommandAdapterFactory)

    /**
     * Posted with an 8000 ms delay in initData and removed in onDestroyView.
     */
    private val hideTipRunnable = Runnable { mViewBinding.tvTip.visibility = View.GONE }

    /**
     * Passed to loginRoom in initEngineAndUser and removed from ZegoRoomCallback in onDestroyView.
     */
    private val roomEventHandler = object : IZegoEventHandler() {

        // Ends the call when the peer leaves. The peer is whichever side of the call is not the
        // current user: with fromUserId 10, toUserId 20 and current id 10, the peer is 20 and a
        // deleted user "eve20" posts the end event.
        override fun onRoomUserUpdate(roomID: String?, updateType: ZegoUpdateType?, userList: ArrayList<ZegoUser>?) {
            if (updateType == ZegoUpdateType.DELETE && userList != null && roomID == callPickUpBean.data?.call?.roomId) {
                val peerId = if (callPickUpBean.data?.call?.fromUserId == MyApplication.getUserInfo().id) {
                    callPickUpBean.data?.call?.toUserId ?: 0L
                } else {
                    callPickUpBean.data?.call?.fromUserId ?: 0L
                }
                for (user in userList) {
                    if (user.userID == "eve$peerId") {
                        EventBus.post(Event("conversation_type", "end"))
                    }
                }
            }
        }

        override fun onRoomStateUpdate(roomID: String?, state: ZegoRoomState?, errorCode: Int, extendedData: JSONObject?) {
            // The return inside let is non-local, so it leaves onRoomStateUpdate itself for any
            // other room.
            roomID.let {
                if (it != callPickUpBean.data?.call?.roomId) {
                    return
                }
            }
            roomState = state
            // A null state throws here.
            when (state!!) {
                // Shows the spinner and starts or stops the local preview according to cameraOff
                // and videoSwapped.
                ZegoRoomState.CONNECTING -> {
                    mViewBinding.loading.visibility = View.VISIBLE
                    updateCameraPreview(ZegoEffectsUtils.getEngine())
                }
                // Starts publishing and the call timer once connected. A NullPointerException
                // still hides the spinner, so a missing room id does not leave the screen loading.
                ZegoRoomState.CONNECTED -> {
                    try {
                        callPickUpBean.data?.call?.roomId?.let {
                            startPublishing(ZegoEffectsUtils.getEngine(), it)
                        }
                        startCallTimer()
                        mViewBinding.loading.visibility = View.GONE
                    } catch (e: NullPointerException) {
                        e.printStackTrace()
                        mViewBinding.loading.visibility = View.GONE
                    }
                }
                // A lost room connection ends the call the same way as a hang-up.
                ZegoRoomState.DISCONNECTED -> {
                    EventBus.post(Event("conversation_type", "end"))
                }
                else -> {
                }
            }
        }

        override fun onRoomStreamUpdate(roomID: String?, updateType: ZegoUpdateType?, streamList: ArrayList<ZegoStream>?, extendedData: JSONObject?) {
            roomID.let {
                if (it != callPickUpBean.data?.call?.roomId) {
                    return
                }
            }
            // Only additions are handled; removed streams are ignored here, and the user-delete
            // callback ends the call instead.
            if (updateType == ZegoUpdateType.ADD && streamList != null && streamList.size > 0) {
                streamList.forEach { streamInfo ->
                    LogUtil.d("onRoomStreamUpdate", "streamID" + streamInfo.streamID + " userID=" + streamInfo.user.userID)
                    val partnerUserId = if (callPickUpBean.data?.call?.fromUserId == MyApplication.getUserInfo().id) {
                        callPickUpBean.data?.call?.toUserId ?: 0L
                    } else {
                        callPickUpBean.data?.call?.fromUserId ?: 0L
                    }
                    // Plays only the peer's stream, always into fullVideo, whatever the value of
                    // videoSwapped.
                    if (streamInfo.user.userID == "eve$partnerUserId") {
                        remoteStreamId = streamInfo.streamID
                        startRemotePlay(remoteStreamId, zegoEngine, mViewBinding.fullVideo)
                    }
                }
            }
        }

        // Shows or hides the view that holds the remote video: tvPlayView when swapped, fullVideo
        // otherwise. In picture-in-picture, tvPlayView is already hidden, so only the wanted state
        // is stored for later.
        override fun onRemoteCameraStateUpdate(streamID: String, state: ZegoRemoteDeviceState) {
            if (state == ZegoRemoteDeviceState.OPEN) {
                if (videoSwapped) {
                    if (isInPictureInPicture()) {
                        playViewVisibility = View.VISIBLE
                    } else {
                        mViewBinding.tvPlayView.visibility = View.VISIBLE
                    }
                } else {
                    mViewBinding.fullVideo.visibility = View.VISIBLE
                }
            } else {
                if (videoSwapped) {
                    if (isInPictureInPicture()) {
                        playViewVisibility = View.GONE
                    } else {
                        mViewBinding.tvPlayView.visibility = View.GONE
                    }
                } else {
                    mViewBinding.fullVideo.visibility = View.GONE
                }
            }
        }

        // Commands from this room with non-empty text are shown as incoming messages; fromUser is
        // not checked.
        override fun onIMRecvCustomCommand(roomID: String?, fromUser: ZegoUser?, command: String?) {
            if (roomID == callPickUpBean.data?.call?.roomId) {
                if (StringFormatter.isNotEmpty(command)) {
                    addCommandMessage(ZegoCustomCommandBean(command ?: "", null, MsgDirectionEnum.In))
                }
            }
        }
    }

    /**
     * Attaches the layout manager and adapter on the first message and seeds the list with it;
     * later messages are added to the existing list.
     */
    private fun addCommandMessage(customCommandBean: ZegoCustomCommandBean) {
        if (mViewBinding.msgRecyclerView.layoutManager == null) {
            mViewBinding.msgRecyclerView.layoutManager = LinearLayoutManager(context)
        }
        if (mViewBinding.msgRecyclerView.adapter == null) {
            mViewBinding.msgRecyclerView.adapter = commandAdapter
            val commandBeans = ArrayList<ZegoCustomCommandBean>()
            commandBeans.add(customCommandBean)
            commandAdapter.setNewData(commandBeans)
        } else {
            // Keep at most five messages on screen
            if (commandAdapter.data.size >= 5) {
                // With five messages already shown, a sixth removes the first one, so the count
                // stays at five.
                commandAdapter.remove(0)
            }
            commandAdapter.addData(customCommandBean)
        }
    }

    /**
     * Joins the call's room with its token. Starts the free-time countdown when the call has free
     * seconds. Sets the mic icon from the engine's current mute state.
     */
    fun initEngineAndUser() {
        val engine = ZegoEffectsUtils.getEngine()
        try {
            ZegoEngineUtils.loginRoom(context, engine, callPickUpBean.data?.call?.roomId, callPickUpBean.data?.token, true, roomEventHandler)
        } catch (e: NullPointerException) {
            val stringWriter = StringWriter()
            e.printStackTrace(
                PrintWriter(
                    stringWriter
                )
            )
            // Rethrows with the bean as JSON plus the stack trace, so the crash shows the data
            // that lacked a field.
            throw RuntimeException(
                JsonUtils.toJson(
                    callPickUpBean
                )
                        + ' ' + stringWriter
            )
        }
        val freeDuration = callPickUpBean.data?.call?.freeDuration ?: 0L
        if (freeDuration > 0) {
            mViewBinding.tvVideoCallClarityTips.visibility = View.VISIBLE
            mViewBinding.tvVideoCallClarityTips.text =
                StringFormatter.format(ContextUtils.getString(context, R.string.a8c), DurationFormatter.format(freeDuration))
            // take(freeDuration) gives exactly freeDuration one-second ticks before completing.
            // For example, 30 free seconds complete after about 30 s and hide the label. The
            // subscriber gets a mutable counter seeded with freeDuration, plus the fragment.
            val freeDisposable = Observable.interval(1, TimeUnit.SECONDS).take(freeDuration)
                .compose(RxUtils.applySchedulers())
                .doOnSubscribe { }
                .subscribe(FreeDurationLabelUpdater(Ref.LongRef().apply { element = freeDuration }, this), FreeDurationErrorIgnorer, {
                    mViewBinding.tvVideoCallClarityTips.visibility = View.GONE
                })
            // Handed to the presenter, so the countdown is not tied to any field of this fragment.
            mPresenter.addDisposable(freeDisposable)
        }
        micMuted = engine.isMicrophoneMuted
        if (micMuted) {
            mViewBinding.ivMic.setBackgroundResource(R.mipmap.hz)
        } else {
            mViewBinding.ivMic.setBackgroundResource(R.mipmap.i0)
        }
    }

    /**
     * Replaces any banner on screen at once and cancels its timer, then inflates a banner for this
     * gift and starts a new three-second timer.
     */
    fun showGiftAnimation(gift: CallGiftBean) {
        if (mViewBinding.vfConversationGift.childCount != 0) {
            val childAt = mViewBinding.vfConversationGift.getChildAt(0)
            val outAnimation = AnimationUtils.loadAnimation(activity, R.anim.p)
            childAt.animation = outAnimation
            mViewBinding.vfConversationGift.removeView(childAt)
        }
        // Cancelling first stops the previous banner's onComplete from removing this new banner.
        disposeGiftTimer()

        val binding = GiftItemBinding.inflate(layoutInflater).also {
            val context = context
            AvatarLoader.load(context, it.civGiftAvatar, gift.data?.fromUser?.avatar)
            it.tvGiftNickName.text = gift.data?.fromUser?.nickname
            it.tvGiftName.text = StringFormatter.format(ContextUtils.getString(context, R.string.a1f), gift.data?.gift?.name)
            AvatarLoader.load(context, it.ivGift, gift.data?.gift?.icon)
            it.tvGiftCount.text = StringFormatter.format("×%d", gift.data?.number)
        }

        val inAnimation = AnimationUtils.loadAnimation(activity, R.anim.o)
        binding.root.animation = inAnimation
        mViewBinding.vfConversationGift.addView(binding.root)

        // Remove the gift banner after three seconds
        Observable.interval(1, TimeUnit.SECONDS).take(3)
            .compose(RxUtils.applySchedulers())
            .subscribe(object : SimpleObserver<Long>() {
                override fun onSubscribe(d: Disposable) {
                    // Storing the disposable is what marks a banner as active for enqueueGift.
                    giftDisposable = d
                }

                // After the third one-second tick the banner slides out. triggerNextGift runs only
                // when that out animation ends, so queued gifts never overlap on screen.
                override fun onComplete() {
                    if (mViewBinding.vfConversationGift.childCount != 0) {
                        // Removes the most recently added child, which is this timer's banner.
                        val lastChildIndex = mViewBinding.vfConversationGift.childCount - 1
                        val childAtLast = mViewBinding.vfConversationGift.getChildAt(lastChildIndex)
                        val popAnimation = AnimationUtils.loadAnimation(activity, R.anim.p)
                        childAtLast.animation = popAnimation
                        mViewBinding.vfConversationGift.removeView(childAtLast)
                        childAtLast.animation.setAnimationListener(GiftBannerEndListener(this@VideoCallingFragment))
                    }
                }
            })
    }

    /**
     * Goes full screen with bars hidden. When the keyboard opens, the bottom controls hide; when
     * it closes, the input row hides and the controls return.
     */
    fun hideSystemBars() {
        ImmersionBar
            .with(context as FragmentActivity)
            .fullScreen(true)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .keyboardEnable(true)
            .setOnKeyboardListener { isPopup, keyboardHeight ->
                if (isPopup) {
                    mViewBinding.bottomGroup.visibility = View.GONE
                } else {
                    mViewBinding.llVideoCallInput.visibility = View.GONE
                    mViewBinding.bottomGroup.visibility = View.VISIBLE
                }
            }.init()
    }

    /**
     * Builds the gift dialog from the gift list and the wallet. If either JSON is empty, no dialog
     * is made and giftDialog stays null, so the next gift tap requests the data again. A failed
     * request only shows a toast.
     */
    override fun onGiftDataResult(success: Boolean, map: Map<String, String>) {
        if (success) {
            val giftListJson = map[ApiUrls.GIFT_LIST]
            val backpackJson = map[ApiUrls.GIFT_BACKPACK]
            val walletJson = map[ApiUrls.MY_WALLET]
            if (StringFormatter.isEmpty(giftListJson)) {
                return
            }
            if (StringFormatter.isEmpty(walletJson)) {
                return
            }
            val giftList = JsonUtils.fromJson(giftListJson, GiftListBean::class.java)
            val wallet = JsonUtils.fromJson(walletJson, MyWalletBean::class.java)
            giftDialog = GiftDialog(context as FragmentActivity, giftList, null, wallet.data?.wallet?.gold.toString())
            // Each send from the dialog goes through onGiftSent.
            giftDialog!!.setOnSendListener { giftId, number, type ->
                onGiftSent(giftId, number, type)
            }
            giftDialog!!.show()
        } else {
            ToastHelper.show(context, R.string.a31)
        }
    }

    override fun getLayoutView(): View {
        mViewBinding = ActivityVideoCallBinding.inflate(layoutInflater)
        return mViewBinding.root
    }

    /**
     * Picks the peer by comparing data.fromUser.id with the current user. Starts the duration
     * display from the server value: a duration of 65 is shown formatted, and the next timer tick
     * makes it 66.
     */
    fun bindCallInfo() {
        val peer = if (callPickUpBean.data?.fromUser?.id == MyApplication.getUserInfo().id) {
            callPickUpBean.data.toUser
        } else {
            callPickUpBean.data?.fromUser
        }
        mViewBinding.tvNickname.text = peer?.nickname
        if (peer != null) {
            mViewBinding.ivRegion.setImageResource(peer.getRegionIv(context as FragmentActivity))
        }
        callDuration = callPickUpBean.data?.call?.duration ?: 0
        mViewBinding.tvDuration.text = DurationFormatter.format(callDuration)
    }

    /**
     * Shows the peer's info before joining the room; the room callbacks then take over the video.
     */
    override fun loadData() {
        bindCallInfo()
        initEngineAndUser()
    }

    /**
     * Hidden in picture-in-picture and shown again when that mode ends.
     */
    fun setGiftViewsVisibility(visibility: Int) {
        mViewBinding.btnGift.visibility = visibility
        mViewBinding.vfConversationGift.visibility = visibility
        mViewBinding.svgaGift.visibility = visibility
    }

    /**
     * Shows the oldest queued gift and drops it from the queue; an empty queue does nothing.
     */
    fun triggerNextGift() {
        if (giftQueue.size != 0) {
            val gift = giftQueue[0]
            displayGift(gift)
            giftQueue.remove(gift)
        }
    }

    fun displayGift(gift: CallGiftBean) {
        showGiftAnimation(gift)
    }

    /**
     * Renders the stream into playView over RTC only; a null engine plays nothing.
     */
    fun startRemotePlay(streamID: String?, engine: ZegoExpressEngine?, playView: TextureView?) {
        engine?.startPlayingStream(
            streamID,
            ZegoCanvas(playView).apply {
                this.viewMode = this@VideoCallingFragment.viewMode
                this.backgroundColor = Color.parseColor("#80FF9BAC")
            }, ZegoPlayerConfig().apply {
                this.resourceMode = ZegoStreamResourceMode.ONLY_RTC
            })
    }

    /**
     * Remembers the engine for later remote playback and renders the preview into the view. Then
     * it turns the camera on or off according to cameraOff; a null engine throws.
     */
    fun startLocalPreview(engine: ZegoExpressEngine?, view: TextureView?) {
        zegoEngine = engine
        view?.visibility = View.VISIBLE
        engine!!.startPreview(ZegoCanvas(view).apply {
            this.viewMode = this@VideoCallingFragment.viewMode
            this.backgroundColor = Color.parseColor("#80FF9BAC")
        })
        engine.enableCamera(!cameraOff)
    }

    /**
     * The published stream id is the room id, '_' and the user id: room "r1" and user 42 give
     * "r1_42". The microphone is then unmuted.
     */
    fun startPublishing(engine: ZegoExpressEngine, roomId: String) {
        engine.startPublishingStream(roomId + '_' + MyApplication.getUserInfo().id)
        engine.muteMicrophone(false)
    }

    /**
     * Ticks run on the main thread and add one second to callDuration per tick, the first a second
     * after the start; a running timer (a reconnect) is stopped first. The disposable is kept so
     * onDestroy can stop it.
     */
    private fun startCallTimer() {
        disposeRecordTimer()
        recordTimerDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                callDuration++
                mViewBinding.tvDuration.text = DurationFormatter.format(callDuration)
            }
    }

    /**
     * Builds the gift animator with autoplay off, routes every control to onClick and enables the
     * send button only while the input has text.
     */
    override fun initView(view: View?) {
        giftAnimation = SvgaGiftAnimator(context, mViewBinding.svgaGift).apply {
            this.setAutoPlay(false)
        }
        mViewBinding.btnStop.setOnClickListener(this)
        mViewBinding.btnGift.setOnClickListener(this)
        mViewBinding.tvPlayView.setOnClickListener(this)
        mViewBinding.btnChat.setOnClickListener(this)
        mViewBinding.btnCoin.setOnClickListener(this)
        mViewBinding.btnMic.setOnClickListener(this)
        mViewBinding.btnCamera.setOnClickListener(this)
        mViewBinding.btnCameraSwitch.setOnClickListener(this)
        mViewBinding.iBtnVideoCallMsgSend.setOnClickListener(this)
        mViewBinding.iBtnVideoCallAutoTran.setOnClickListener(this)
        mViewBinding.editVideoCallMsg.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                mViewBinding.iBtnVideoCallMsgSend.isEnabled = StringFormatter.isNotEmpty(s?.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        KeyboardUtils.showSoftInput(mViewBinding.editVideoCallMsg)
        // Empty text returns false and leaves the default editor handling; otherwise the text is
        // sent, the field is cleared and the action is consumed.
        mViewBinding.editVideoCallMsg.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (StringFormatter.isEmpty(v?.text.toString())) {
                return@OnEditorActionListener false
            }
            sendCustomCommand(v?.text.toString())
            mViewBinding.editVideoCallMsg.setText("")
            return@OnEditorActionListener true
        })
        hideSystemBars()
    }

    private fun sendCustomCommand(msg: String) {
        // A result code of 0 echoes the message locally as outgoing and closes the keyboard; any
        // other code only shows a toast.
        ZegoEffectsUtils.getEngine().sendCustomCommand(callPickUpBean.data?.call?.roomId, msg, null) {
            if (it == 0) {
                addCommandMessage(ZegoCustomCommandBean(msg, null, MsgDirectionEnum.Out))
                mViewBinding.editVideoCallMsg.setText("")
                KeyboardUtils.hideSoftInput(activity)
            } else {
                ToastHelper.show(context, R.string.a2q)
            }
        }
    }

    /**
     * The gift dialog exists here, since sends only start from its send listener.
     */
    override fun onSendGiftSuccess(response: String) {
        val giftSendBack = JsonUtils.fromJson(response, GiftSendBackBean::class.java)
        giftDialog!!.setGold(giftSendBack.data?.gold ?: 0L)
        ToastHelper.show(context, R.string.a7_)
    }

    /**
     * With the camera off, only the view holding the remote video stays visible and the preview
     * stops. With it on, both views show and the preview goes into the view that is not holding
     * the remote video.
     */
    private fun updateCameraPreview(engine: ZegoExpressEngine) {
        if (cameraOff) {
            if (videoSwapped) {
                mViewBinding.fullVideo.visibility = View.GONE
                mViewBinding.tvPlayView.visibility = View.VISIBLE
            } else {
                mViewBinding.fullVideo.visibility = View.VISIBLE
                mViewBinding.tvPlayView.visibility = View.GONE
            }
            ZegoEffectsUtils.getEngine().stopPreview()
            ZegoEffectsUtils.getEngine().enableCamera(false)
        } else {
            mViewBinding.fullVideo.visibility = View.VISIBLE
            mViewBinding.tvPlayView.visibility = View.VISIBLE
            if (videoSwapped) {
                startLocalPreview(engine, mViewBinding.fullVideo)
            } else {
                startLocalPreview(engine, mViewBinding.tvPlayView)
            }
            ZegoEffectsUtils.getEngine().enableCamera(true)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_stop -> {
                // Creates the confirm dialog once and binds its confirm action to hangUp before
                // each show.
                if (hangUpDialog == null) {
                    hangUpDialog = ConfirmDialog(requireContext(), 1)
                }
                hangUpDialog?.setOnConfirm {
                    hangUp()
                }
                hangUpDialog?.show()
            }
            R.id.btn_gift -> {
                // The first tap asks the presenter for gift data, and onGiftDataResult builds the
                // dialog; later taps reuse that dialog.
                if (giftDialog == null) {
                    mPresenter.loadGiftData()
                } else {
                    giftDialog!!.show()
                }
            }
            R.id.a7n -> {
                if (StringFormatter.isEmpty(remoteStreamId)) {
                    return
                }
                // Swapping moves the remote stream into tvPlayView only when it is visible in
                // fullVideo, and puts the preview in fullVideo. Swapping back returns the preview
                // to tvPlayView if the camera is on and replays the remote stream into fullVideo.
                videoSwapped = !videoSwapped
                if (videoSwapped) {
                    if (mViewBinding.fullVideo.visibility == View.VISIBLE) {
                        mViewBinding.tvPlayView.visibility = View.VISIBLE
                        startRemotePlay(remoteStreamId, ZegoEffectsUtils.getEngine(), mViewBinding.tvPlayView)
                    } else {
                        mViewBinding.tvPlayView.visibility = View.GONE
                    }
                    startLocalPreview(ZegoEffectsUtils.getEngine(), mViewBinding.fullVideo)
                } else {
                    if (!cameraOff) {
                        startLocalPreview(ZegoEffectsUtils.getEngine(), mViewBinding.tvPlayView)
                    } else {
                        mViewBinding.tvPlayView.visibility = View.GONE
                        mViewBinding.fullVideo.visibility = View.VISIBLE
                    }
                    startRemotePlay(remoteStreamId, ZegoEffectsUtils.getEngine(), mViewBinding.fullVideo)
                }
            }
            R.id.btn_chat -> {
                mViewBinding.llVideoCallInput.visibility = View.VISIBLE
                KeyboardUtils.showSoftInput(mViewBinding.editVideoCallMsg)
            }
            R.id.btn_coin -> {
                // The recharge target is the other party of the call. For example, toUserId 20
                // gives "from=videoCall&toUserId=20&position=recharge".
                val toUserId =
                    if (callPickUpBean.data?.call?.fromUserId == MyApplication.getUserInfo().id) {
                        callPickUpBean.data?.call?.toUserId
                    } else {
                        callPickUpBean.data?.call?.fromUserId
                    }
                RechargeV2Dialog.show(
                    childFragmentManager, "from=videoCall&toUserId=$toUserId&position=recharge", 0
                )
            }
            R.id.btn_mic -> {
                // The icon changes before the flag flips, so it shows the state after the tap.
                if (micMuted) {
                    mViewBinding.ivMic.setBackgroundResource(R.mipmap.i0)
                } else {
                    mViewBinding.ivMic.setBackgroundResource(R.mipmap.hz)
                }
                micMuted = !micMuted
                ZegoEffectsUtils.getEngine().muteMicrophone(micMuted)
            }
            R.id.btn_camera -> {
                // Same order as the mic: icon first, then the flag, then updateCameraPreview
                // applies the new state.
                if (cameraOff) {
                    mViewBinding.ivCamera.setImageResource(R.mipmap.hv)
                } else {
                    mViewBinding.ivCamera.setImageResource(R.mipmap.hu)
                }
                cameraOff = !cameraOff
                updateCameraPreview(ZegoEffectsUtils.getEngine())
            }
            R.id.f3 -> {
                useFrontCamera = !useFrontCamera
                ZegoEffectsUtils.getEngine().useFrontCamera(useFrontCamera)
            }
            R.id.my -> {
                // While selected, the adapter is told not to show original text, and each toggle
                // shows a toast for the new state.
                mViewBinding.iBtnVideoCallAutoTran.isSelected = !mViewBinding.iBtnVideoCallAutoTran.isSelected
                commandAdapter.setShowOriginal(!mViewBinding.iBtnVideoCallAutoTran.isSelected)
                if (!mViewBinding.iBtnVideoCallAutoTran.isSelected) {
                    ToastHelper.show(context, R.string.a1m)
                } else {
                    ToastHelper.show(context, R.string.a1l)
                }
            }
            R.id.mz -> {
                val msg = mViewBinding.editVideoCallMsg.text.toString()
                // Blank input is ignored; on success, sendCustomCommand clears the field.
                if (StringFormatter.isNotEmpty(msg)) {
                    sendCustomCommand(msg)
                }
            }
        }
    }

    fun isInPictureInPicture(): Boolean {
        return inPictureInPicture
    }

    /**
     * Stops both timers so their ticks do not touch views after destruction.
     */
    override fun onDestroy() {
        disposeRecordTimer()
        disposeGiftTimer()
        super.onDestroy()
    }

    /**
     * Cancels the pending tip hide, dismisses every dialog and the popup, and removes the room
     * handler before logging out, so the logout does not fire the callbacks here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mViewBinding.tvTip.removeCallbacks(hideTipRunnable)
        hangUpDialog?.dismiss()
        giftDialog?.dismiss()
        liveDialog?.dismiss()
        popupWindow?.dismiss()
        KeyboardUtils.hideSoftInput(activity)
        ZegoRoomCallback.removeEventHandler(roomEventHandler)
        ZegoEffectsUtils.getEngine().logoutRoom()
    }

    /**
     * Hides the gift views and tvPlayView in picture-in-picture, then restores them on exit, with
     * tvPlayView taking the stored playViewVisibility.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        inPictureInPicture = isInPictureInPictureMode
        if (isInPictureInPictureMode) {
            setGiftViewsVisibility(View.GONE)
            mViewBinding.tvPlayView.visibility = View.GONE
        } else {
            setGiftViewsVisibility(View.VISIBLE)
            mViewBinding.tvPlayView.visibility = playViewVisibility
        }
    }

    /**
     * Reloads the wallet on each resume so an open gift dialog shows fresh gold after a recharge.
     */
    override fun onResume() {
        super.onResume()
        mPresenter.loadWallet()
    }

    /**
     * Clearing the field makes a second call harmless.
     */
    fun disposeRecordTimer() {
        if (recordTimerDisposable != null) {
            recordTimerDisposable!!.dispose()
            recordTimerDisposable = null
        }
    }

    /**
     * Disposing also makes enqueueGift treat no banner as active.
     */
    fun disposeGiftTimer() {
        if (giftDisposable != null) {
            giftDisposable!!.dispose()
            giftDisposable = null
        }
    }

    /**
     * Throws unless the arguments hold a CallPickUpBean. Then it builds the tip text, whose first
     * character "@" is replaced by a 15 dp square icon, and hides the tip after 8000 ms.
     */
    override fun initData(view: View?) {
        val serializable = arguments?.getSerializable("CallPickUpBean")
        if (serializable == null) {
            throw NullPointerException()
        } else if (serializable is CallPickUpBean) {
            callPickUpBean = serializable
        } else {
            throw NullPointerException()
        }
        val left = "@" + getString(R.string.u8)
        val tipWithIcon = SpannableString(left)
        val drawable = requireContext().getDrawable(R.mipmap.i1)!!
        val px = SizeUtils.dp2px(15F)
        drawable.bounds = Rect(0, 0, px, px)
        tipWithIcon.setSpan(ImageSpan(drawable), 0, 1, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE)
        mViewBinding.tvTip.text = tipWithIcon
        mViewBinding.tvTip.postDelayed(hideTipRunnable, 8000)
    }

    /**
     * Updates the dialog's gold when the current user paid, and plays the full-screen animation
     * when animateType is not 0 (a null type also counts). For example, gift B arriving during
     * gift A's three seconds is queued, and it shows after A's banner slides out.
     */
    fun enqueueGift(gift: CallGiftBean) {
        if ((gift.data?.call?.payUserId ?: 0L) == MyApplication.getUserInfo().id) {
            giftDialog?.let {
                it.setGold(gift.data?.payUserWallet?.gold ?: 0)
            }
        }
        if (gift.data?.gift?.animateType != 0) {
            giftAnimation?.playGift(gift.data?.gift?.animateResource)
        }
        if (giftQueue.size == 0) {
            // A banner is still showing: wait for it to finish
            if (giftDisposable != null && !giftDisposable!!.isDisposed) {
                giftQueue.add(gift)
                return
            }
            displayGift(gift)
        } else {
            giftQueue.add(gift)
        }
    }

    override fun onWalletResult(response: String) {
        // Refreshes the dialog's gold only if the dialog has already been built.
        val wallet = JsonUtils.fromJson(response, MyWalletBean::class.java)
        giftDialog?.let {
            it.setGold(wallet.data?.wallet?.gold ?: 0L)
        }
    }

    /**
     * The same end event that the room callbacks post.
     */
    private fun hangUp() {
        EventBus.post(Event("conversation_type", "end"))
    }

    fun handleCallBase(callDataBean: CallBaseBean) {
    }

    /**
     * A number of -1 only shows a toast; otherwise the gift is sent for the call's id, or 0 when
     * there is no call.
     */
    private fun onGiftSent(giftId: Int, number: Int, type: Int) {
        if (number != -1) {
            var id = 0L
            callPickUpBean.data?.call?.let {
                id = it.id
            }
            mPresenter.sendGift(activity, number, giftId, id, type)
        } else {
            ToastHelper.show(context, R.string.a74)
        }
    }
}
