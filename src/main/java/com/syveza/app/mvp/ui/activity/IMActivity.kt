/*
 * Runs a one-to-one chat screen on the NetEase IM SDK for one account taken from the launch
 * intent. It pages stored history into an IMAdapter list, sends text, voice and image messages,
 * plays voice notes, translates text, sends gifts and starts video calls. The presenter answers
 * asynchronously through the IMView callbacks (history, user info, chat info, wallet, gifts,
 * translation), and those answers fill the shared fields otherUser, album, priceBean and intimacy
 * that later clicks and sends read. Three SDK observers registered in initViews and removed in
 * onDestroy feed incoming messages, send-status verdicts and revokes into the same list, while the
 * receipt observer is active only between onResume and onStop. Every outgoing IM message goes
 * through sendMessage, which applies the private-message price gate, shows the row at once and
 * then sets its status from the SDK callback.
 */
package com.syveza.app.mvp.ui.activity

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import app.cylatix.candy.R
import app.cylatix.syveza.ui.PersonalInfoUI
import app.cylatix.syveza.ui.WalletUI

import ui.binding.ImChatBinding

import callback.SendCallback

import chat.ChatHelper

import com.base.common.base.BaseActivity
import com.base.common.util.event.Event
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.syveza.app.im.custom.GiftAttachment
import com.syveza.app.im.widget.RecordButton
import com.syveza.app.mvp.application.MyApplication
import com.syveza.app.mvp.bean.AlbumBean
import com.syveza.app.mvp.bean.BaseBean
import com.syveza.app.mvp.bean.GiftListBean
import com.syveza.app.mvp.bean.GiftSendBackBean
import com.syveza.app.mvp.bean.ImagesBean
import com.syveza.app.mvp.bean.IntimacyBean
import com.syveza.app.mvp.bean.IntimacyUpdateBean
import com.syveza.app.mvp.bean.MyWalletBean
import com.syveza.app.mvp.bean.OtherUserBean
import com.syveza.app.mvp.bean.PriceBean
import com.syveza.app.mvp.bean.TranslateBean
import com.syveza.app.mvp.presenter.IMPresenter
import com.syveza.app.mvp.ui.adapter.IMAdapter
import com.syveza.app.mvp.ui.fragment.MyFragment
import com.syveza.app.mvp.view.dialog.PriceDialog
import com.syveza.app.mvp.view.dialog.RechargeV2Dialog
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.language.LanguageConfig
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.media.player.AudioPlayer
import com.netease.nimlib.sdk.media.player.OnPlayListener
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.MessageReceipt
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification
import com.netease.nimlib.session.IMMessageImpl

import config.AppPrefs

import contract.IMView

import helper.DelayUtils
import helper.DiamondUtils
import media.SvgaGiftAnimator
import helper.PushUtils
import session.UserSession

import core.ActivityStack

import java.io.File
import java.util.Collections

import org.json.JSONObject

import picture.PictureSelectorHelper

import utils.ContextUtils
import utils.JsonUtils
import utils.LogUtil
import utils.MessageCacheUtil
import utils.NumberUtils
import utils.StringFormatter
import utils.ToastHelper
import utils.ViewUtils

/**
 * 聊天界面
 */
class IMActivity : BaseActivity<IMPresenter>(), IMView, TextView.OnEditorActionListener, RecordButton.OnFinishedRecordListener, View.OnClickListener {
    /**
     * Assigned in createContentView; because it is lateinit, any access before that throws.
     */
    private lateinit var viewBinding: ImChatBinding
    /**
     * Used both as the query limit for each history page and as the threshold in onHistoryLoaded,
     * where a page shorter than 50 means no older messages remain.
     */
    private val pageSize = 50
    private val sessionType = SessionTypeEnum.P2P
    /**
     * QUERY_OLD, paired with the anchor from getLastMessage, fetches messages older than the
     * oldest row shown.
     */
    private val queryDirection = QueryDirectionEnum.QUERY_OLD
    /**
     * Peer account from the "imUsername" extra, set in initData; observer filters, sends and
     * presenter calls all key off it.
     */
    private var account = ""

    /**
     * Public read of the peer account for callers outside the activity.
     */
    fun contactAccount() = account
    /**
     * Holds IMMessage rows; data indices differ from adapter positions by headerLayoutCount, which
     * the click, status and translation handlers add or subtract.
     */
    private val adapter = IMAdapter()
    /**
     * True between onStop and onResume; while set, incoming messages send no read receipt.
     */
    private var isStopped = false
    /**
     * Voice button swing started in initViews and cancelled in onDestroy.
     */
    private var rotateAnimator: ObjectAnimator? = null
    private var giftAnimator: SvgaGiftAnimator? = null
    /**
     * Null until chat info first loads successfully; while it is null, neither the message gate
     * nor the video call gate blocks anything.
     */
    private var priceBean: PriceBean? = null
    /**
     * Single dialog reference; each new refusal dismisses the previous dialog before showing its
     * own.
     */
    private var priceDialog: PriceDialog? = null
    /**
     * Filled in onUserInfo only when notFound is not blank, then attached to the welcome gift row.
     */
    private var album: AlbumBean? = null
    private var otherUser: OtherUserBean? = null
    /**
     * Current intimacy level, kept in step by the "ws/im/intimacy" event once chat info has
     * loaded.
     */
    private var intimacy: IntimacyBean? = null
    /**
     * Attachment of the last voice note that reached onPrepared; together with playbackPosition it
     * lets a replay of the same note resume where it stopped.
     */
    private var playingAttachment: AudioAttachment? = null
    /**
     * Last progress reported by onPlaying, in ms; it is reset to 0 only on completion or error, so
     * an interrupted note keeps its place.
     */
    private var playbackPosition: Long = 0
    private var audioPlayer: AudioPlayer? = null
    /**
     * Time of the last accepted retry tap, used for the 500 ms throttle.
     */
    private var lastClickTime: Long = 0
    /**
     * Request code for ImDetailsActivity; its result codes RESULT_CLEAR and RESULT_REFRESH are
     * handled in onActivityResult.
     */
    private val requestCodeDetails = 5001
    private val RESULT_CLEAR = 5002
    private val RESULT_REFRESH = 5003
    /**
     * Bound to the input, voice and gift views in initViews; hide() is called wherever this
     * activity closes the bottom layout.
     */
    private var chatHelper: ChatHelper? = null

    companion object {
        /**
         * Null or empty accounts start nothing. The account travels as the "imUsername" extra,
         * which initData reads with !!, so it must be present there.
         */
        fun start(context: Context, account: String?) {
            if (account.isNullOrEmpty()) return

            val intent = Intent(context, IMActivity::class.java)
            intent.putExtra("imUsername", account)
            context.startActivity(intent)
        }
    }

    override fun createPresenter() = IMPresenter(this)

    override fun createContentView(): View {
        viewBinding = ImChatBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    /**
     * Status and navigation bar styling through ImmersionBar; keyboardEnable(true) has the library
     * adjust the layout for the soft keyboard.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(activity)
            .fitsSystemWindows(true)
            .fullScreen(false)
            .statusBarColor(R.color.c5)
            .navigationBarColor(R.color.wx)
            .navigationBarDarkIcon(true)
            .statusBarDarkFont(true)
            .keyboardEnable(true)
            .init()
    }

    /**
     * Scrolls in two steps. First it puts the last position at the top with offset 0 so its view
     * gets laid out. After layout it measures that view and sets offset = list height minus item
     * height, so the item's bottom meets the list bottom. Example: a 1000 px list and a 300 px
     * item give offset 700. If the view is still missing after layout, the first scroll stands.
     */
    private fun scrollToLatest() {
        val layoutManager = viewBinding.rvIM.layoutManager as LinearLayoutManager
        val position = adapter.itemCount - 1
        layoutManager.scrollToPositionWithOffset(position, 0)
        viewBinding.rvIM.post {
            val itemView = layoutManager.findViewByPosition(position)
            if (itemView != null) {
                layoutManager.scrollToPositionWithOffset(position, viewBinding.rvIM.measuredHeight - itemView.measuredHeight)
            }
        }
    }

    override fun initListeners() {
        // All these clicks go to onClick, which dispatches by view id.
        viewBinding.flTitleBack.setOnClickListener(this)
        viewBinding.editIMSend.setOnEditorActionListener(this)
        viewBinding.flMore.setOnClickListener(this)
        viewBinding.llIMVoice.setOnClickListener(this)
        viewBinding.btnPicture.setOnClickListener(this)
        viewBinding.btnAlbum.setOnClickListener(this)
        viewBinding.llGiftLayout.btnSendGift.setOnClickListener(this)
        viewBinding.llGiftLayout.llGiftRecharge.setOnClickListener(this)
        viewBinding.iBtnSendMessage.setOnClickListener(this)
        // Fires when the refresh layout's bottom edge moves up, such as when space below it is
        // taken, and brings the newest message back into view. It is skipped on an empty list,
        // where there is no last item to scroll to.
        viewBinding.srlIM.addOnLayoutChangeListener { _: View?, _: Int, _: Int, _: Int, bottom: Int, _: Int, _: Int, _: Int, oldBottom: Int ->
            if (bottom < oldBottom && adapter.data.size != 0) {
                scrollToLatest()
            }
        }
        // Finished recordings arrive in onAudioRecorded.
        viewBinding.rbtnImVoice.setOnFinishedRecordListener(this)
    }

    override fun initViews(savedInstanceState: Bundle?) {

        // Panel wiring; the gift panel height of 321 dp is converted to px first.
        chatHelper = ChatHelper.create(this)
        chatHelper!!.bindInput(viewBinding.editIMSend)
            .bindBottomLayout(viewBinding.rlIMBottomLayout)
            .bindSendView(viewBinding.llIMSend)
            .bindVoiceSwitch(viewBinding.btnImVoiceSwitch)
            .bindVoiceButton(viewBinding.rbtnImVoice)
            .bindGiftPanel(viewBinding.llGiftLayout.root, SizeUtils.dp2px(321f))
            .bindGiftButton(viewBinding.btnIMGift)

        viewBinding.rvIM.layoutManager = LinearLayoutManager(context)
        viewBinding.rvIM.adapter = adapter
        // Binding lets the adapter find child views by position without being handed the
        // RecyclerView, as the translate branch does.
        adapter.bindToRecyclerView(viewBinding.rvIM)

        // Pull-to-load stays off until onHistoryLoaded sees a full page.
        viewBinding.srlIM.setEnableRefresh(false)
        // 关闭局部刷新时的 item 动画
        (viewBinding.rvIM.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Each pull loads the next 50 older messages, anchored on the oldest message shown.
        viewBinding.srlIM.setOnRefreshListener {
            presenter.loadMessages(getLastMessage(), queryDirection, pageSize, true)
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            val pos = position - adapter.headerLayoutCount
            if (pos >= adapter.data.size) return@setOnItemChildClickListener
            when (view.id) {
                R.id.dr, R.id.dv -> {
                    // Needs the peer profile from onUserInfo; without it the tap does nothing.
                    val user = otherUser?.data?.user ?: return@setOnItemChildClickListener
                    VideoCallActivity.start(this@IMActivity, user.id, user, 1)
                }

                R.id.gj, R.id.zp -> {
                    val intent = Intent(this@IMActivity, PersonalInfoUI::class.java)
                    // The profile screen gets the numeric part of the account as its id.
                    intent.putExtra("key_id", NumberUtils.getOnlyNumberToString(account))
                    startActivity(intent)
                }

                R.id.pd, R.id.pj -> {
                    // Builds the preview gallery from every image message in list order,
                    // preferring the local path and falling back to the remote url.
                    val imagesBeans: MutableList<ImagesBean> = mutableListOf()
                    for (item in adapter.data) {
                        if (item.msgType == MsgTypeEnum.image) {
                            val imBean = ImagesBean().apply {
                                id = item.time.toInt()
                                image = if (StringFormatter.isNotEmpty((item.attachment as ImageAttachment).path)) {
                                    (item.attachment as ImageAttachment).path
                                } else {
                                    (item.attachment as ImageAttachment).url
                                }
                            }
                            imagesBeans.add(imBean)
                        }
                    }
                    // The tapped message is found in that gallery by comparing the Int conversion
                    // of its time. No match gives -1, which is raised to 0, so the preview opens
                    // at the first image.
                    val item = adapter.data[pos]
                    val realPos = imagesBeans.indexOfFirst { it.id == item.time.toInt() }.coerceAtLeast(0)
                    val newImagesBean = ArrayList(imagesBeans.map {
                        LocalMedia().apply {
                            path = it.image
                        }
                    })
                    PictureSelectorHelper.selector.openPreview(this@IMActivity, newImagesBean, 2, realPos)
                }

                R.id.po -> {
                    //发送失败,点击重试发送
                    if (System.currentTimeMillis() - lastClickTime < 500) {
                        return@setOnItemChildClickListener
                    }
                    lastClickTime = System.currentTimeMillis()
                    val message = adapter.data[pos]
                    // When sending goes ahead, sendMessage appends the message at the end first.
                    // Removing pos afterwards then drops the old failed row and keeps the new one.
                    // When the price gate stops it, nothing is appended and the failed row stays.
                    val size = adapter.data.size
                    sendMessage(message, true)
                    if (adapter.data.size > size) adapter.remove(pos)
                }

                R.id.ps -> {
                    // Uses the adapter position here, not pos, because the view lookup counts
                    // headers.
                    val btn = adapter.getViewByPosition(position, R.id.ps)
                    if (btn != null) {
                        btn as ImageView
                        // The button is disabled and shown as e6 while the request runs;
                        // onTranslateResult restores e5 and enables it again, but only on failure.
                        // The tag records the current image, so the image is set only when it
                        // differs.
                        btn.isEnabled = false
                        if (btn.tag != null) {
                            if (btn.tag !is Int || R.mipmap.e6 != btn.tag as Int) {
                                btn.setImageResource(R.mipmap.e6)
                                btn.tag = R.mipmap.e6
                            }
                        } else {
                            btn.setImageResource(R.mipmap.e6)
                            btn.tag = R.mipmap.e6
                        }
                    }
                    // pos (a data index) comes back in onTranslateResult, which adds the header
                    // count again for view lookups.
                    presenter.translateText(adapter.data[pos].content, pos)
                }

                R.id.ta, R.id.tb -> {
                    if (otherUser == null) return@setOnItemChildClickListener
                    // The gate applies only when chat info has a videoCall entry whose allowed
                    // flag isn't true; while priceBean is still null the call starts.
                    if (priceBean != null && priceBean?.data?.videoCall != null && priceBean?.data?.videoCall?.allowed != true) {
                        // A no-gold code opens the recharge dialog; any other refusal shows the
                        // server's reason in a PriceDialog.
                        if (BaseBean.isNoGold(priceBean?.data?.videoCall?.code ?: 0)) {
                            val user = otherUser!!.data!!.user!!
                            if (MyApplication.getUserInfo().vipLevel > 0) {
                                RechargeV2Dialog.show(supportFragmentManager, "from=im&toUserId=${user.id}&position=videoCallButton", 1)
                            } else {
                                RechargeV2Dialog.show(supportFragmentManager, "from=im&toUserId=${user.id}&position=videoCallButton", 1)
                            }
                        } else {
                            priceDialog?.dismiss()
                            priceDialog = PriceDialog(getContext(), -1, priceBean?.data?.videoCall?.reason).apply {
                                show()
                            }
                        }
                    } else {
                        val user = otherUser?.data?.user ?: return@setOnItemChildClickListener
                        VideoCallActivity.start(activity, otherUser?.data?.user?.id ?: 0, user, 1)
                    }
                }

                R.id.tf, R.id.ti -> {
                    // pos is a data index here, which is what playAudioMessage expects.
                    playAudioMessage(pos)
                }
            }
        }
        // Cleared in onHistoryLoaded when the first page answers.
        showLoading("")

        giftAnimator = SvgaGiftAnimator(context, viewBinding.svgaIM)
        // Autoplay is off; messagesObserver starts each gift animation explicitly.
        giftAnimator!!.setAutoPlay(false)

        // Registered here and unregistered in onDestroy, so these observers span the whole
        // activity lifetime, not only the visible part.
        observeMessages(true)

        // Swings the voice button between +30° and -30° and back every 500 ms, repeating until
        // onDestroy cancels it.
        startRotateAnimation(viewBinding.ibtnIMVoice, 500)

        viewBinding.editIMSend.setHint(R.string.a3r)

        // The top tip shows only to VIP users, and only while the "show_im_top_tip" preference is
        // unset or true. Closing it stores false, so it stays hidden afterwards. For non-VIP users
        // the tip keeps the layout's default visibility.
        if (MyApplication.getUserInfo().isVip) {
            if (SPUtils.getInstance(AppPrefs.getPrefsName()).getBoolean("show_im_top_tip", true)) {
                // Throttled to one accepted close per second.
                viewBinding.ivTipClose.setOnClickListener(ClickThrottleListener(viewBinding.ivTipClose, 1000) {
                    SPUtils.getInstance(AppPrefs.getPrefsName()).put("show_im_top_tip", false)
                    viewBinding.tipView.visibility = View.GONE
                })
                viewBinding.tipView.visibility = View.VISIBLE
            } else {
                viewBinding.tipView.visibility = View.GONE
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        //点击从IMActivity进入的退出其余的IMActivity
        val key = IMActivity::class.java
        // The extra must be present; start() launches only with a non-empty value.
        account = intent.getStringExtra("imUsername")!!
        // First history page; with the list still empty, getLastMessage returns an empty anchor
        // message.
        presenter.loadMessages(getLastMessage(), queryDirection, pageSize, true)
        // With isHistory false the profile fills the title and status but adds no welcome gift;
        // onHistoryLoaded asks again with true when it needs one.
        presenter.loadUserInfo(NumberUtils.getOnlyNumberToString(account), false)
        // Chat info fills priceBean and intimacy through onOtherResult; until it answers, no price
        // gate applies.
        presenter.loadChatInfo(NumberUtils.getOnlyNumberToString(account), false)
        // Finishes the first IMActivity entry in the stack whose account equals this one, then
        // stops looking.
        if (ActivityStack.hasActivity(key)) {
            val activityMaps = ActivityStack.getActivities()
            for ((k, a) in activityMaps.entries) {
                if (k == key) {
                    if ((a as IMActivity).account == account) {
                        ActivityStack.finish(a)
                        break
                    }
                }
            }
        }
    }

    /**
     * One flag registers or unregisters all three message observers together, keeping their
     * lifetimes paired.
     */
    private fun observeMessages(register: Boolean) {
        NIMClient.getService(MsgServiceObserve::class.java).observeReceiveMessage(messagesObserver, register)
        NIMClient.getService(MsgServiceObserve::class.java).observeMsgStatus(statusObserver, register)
        NIMClient.getService(MsgServiceObserve::class.java).observeRevokeMessage(revokeObserver, register)
    }

    /**
     * Shared send path for text, voice, image and retried messages. When chat info says private
     * messages aren't allowed, a PriceDialog shows the reason (or a default string), and nothing
     * is added or sent; the retry branch relies on that.
     */
    private fun sendMessage(message: IMMessage, isResend: Boolean) {
        if (priceBean != null && priceBean?.data?.pm != null && priceBean?.data?.pm?.allowed != true) {
            priceDialog?.dismiss()
            priceDialog = PriceDialog(context, -1, priceBean?.data?.pm?.reason ?: ContextUtils.getString(context, R.string.a3y)).apply {
                show()
            }
            return
        }
        if (message is IMMessageImpl) {
            // Clearing the server answer before sending means the success handler and
            // statusObserver read only the answer for this attempt.
            message.callbackExtension = ""
        }
        // Push payload with channel, sound, sender avatar and an extra flag, attached to the
        // message before it is sent.
        val payload = HashMap<String, Any>(5)
        payload["channel_id"] = "high_system"
        payload["apsField"] = Collections.singletonMap("sound", "im_message.wav")
        PushUtils.putAvatar(payload, MyApplication.getUserInfo().avatar)
        payload.put("extra", Collections.singletonMap("notify_effect", 1))
        message.pushPayload = payload
        // The row appears at once, before the SDK answers; the callbacks find it again by indexOf.
        adapter.addData(message)
        scrollToLatest()
        message.env = "candyp2p"
        // isResend tells the SDK that this sends an existing message again.
        NIMClient.getService(MsgService::class.java).sendMessage(message, isResend).setCallback(object : SendCallback {
            override fun onSuccess(value: Void?) {
                // A delivered message can still be refused by the server. An empty
                // callbackExtension counts as success, and so does a parsed code of 200; any other
                // code, or text that fails to parse, marks the message failed.
                val pos = adapter.data.indexOf(message)
                LogUtil.d("发送成功" + message.content)
                if (isResend) {
                    if (StringFormatter.isEmpty(message.callbackExtension)) {
                        message.status = MsgStatusEnum.success
                    } else {
                        try {
                            val bean = JsonUtils.fromJson<BaseBean>(message.callbackExtension, BaseBean::class.java)
                            if (bean.code == 200) {
                                message.status = MsgStatusEnum.success
                            } else {
                                message.status = MsgStatusEnum.fail
                            }
                        } catch (e: Exception) {
                            message.status = MsgStatusEnum.fail
                        }
                    }
                    // On a resend the row is taken out and appended again, so it ends as the last
                    // row. A first send only redraws in place, adding the header count to reach
                    // the adapter position.
                    adapter.remove(pos)
                    adapter.addData(message)
                    scrollToLatest()
                } else {
                    if (StringFormatter.isEmpty(message.callbackExtension)) {
                        message.status = MsgStatusEnum.success
                    } else {
                        try {
                            val bean = JsonUtils.fromJson<BaseBean>(message.callbackExtension, BaseBean::class.java)
                            if (bean.code == 200) {
                                message.status = MsgStatusEnum.success
                            } else {
                                message.status = MsgStatusEnum.fail
                            }
                        } catch (e: Exception) {
                            message.status = MsgStatusEnum.fail
                        }
                    }
                    adapter.notifyItemChanged(pos + adapter.headerLayoutCount)
                }
            }

            override fun onFailed(code: Int) {
                LogUtil.d("发送失败" + message.content + code)
                val pos = adapter.data.indexOf(message)
                // The row may be gone by now (revoked or cleared); -1 from indexOf skips the
                // update.
                if (pos >= 0) {
                    adapter.data[pos].status = MsgStatusEnum.fail
                    adapter.notifyItemChanged(pos + adapter.headerLayoutCount)
                }
            }

            override fun onException(e: Throwable) {
                LogUtil.d("发送失败" + message.content + JsonUtils.toErrorString(e))
                val pos = adapter.data.indexOf(message)
                if (pos < 0) return
                adapter.data[pos].status = MsgStatusEnum.fail
                adapter.notifyItemChanged(pos + adapter.headerLayoutCount)
            }

        })
    }

    /**
     * Puts a synthetic incoming custom message of type -2 at index 0, carrying the peer user and
     * album. It is added only after a history page shorter than a page, so it sits before the
     * oldest message. If index 0 already holds one, the method returns early, so repeated calls
     * add no duplicate.
     */
    private fun addWelcomeGift(bean: OtherUserBean) {
        if (adapter.data.size > 0 && adapter.data.firstOrNull()?.attachment is GiftAttachment && (adapter.data.firstOrNull()?.attachment as GiftAttachment).type == -2) {
            return
        }
        val attachment = GiftAttachment()
        attachment.data = GiftAttachment.Data()
        attachment.data.user = bean.data?.user
        if (album != null) {
            attachment.data.albumBean = album
        }
        attachment.type = -2
        val customMessage: IMMessage = MessageBuilder.createCustomMessage(account, sessionType, attachment)
        customMessage.fromAccount = bean.data?.user?.imUsername
        customMessage.direct = MsgDirectionEnum.In
        // Inserted straight into data, so the full notifyDataSetChanged is needed to redraw.
        adapter.data.add(0, customMessage)
        adapter.notifyDataSetChanged()
        scrollToLatest()
    }

    //声音消息播放结束回调队列中下一条语音
    private fun playNextAudio(pos: Int) {
        // Walks forward from pos. It skips non-audio rows and the user's own voice notes, plays
        // the first incoming note not yet read, and stops at an incoming note already read or at
        // the list end. Example: after row 3 finishes, text row 4 and outgoing audio row 5 are
        // skipped, and unread incoming row 6 plays.
        if (pos >= 0 && pos < adapter.data.size) {
            val item = adapter.data[pos]
            if (item != null && item.attachment != null && item.attachment is AudioAttachment) {
                if (item.direct == MsgDirectionEnum.Out) {
                    playNextAudio(pos + 1)
                } else {
                    if (item.status == MsgStatusEnum.read) {
                        return
                    } else {
                        playAudioMessage(pos)
                    }
                }
            } else {
                playNextAudio(pos + 1)
            }
        }
    }

    /**
     * pos is a data index. Without a local file the attachment is downloaded instead, so that tap
     * plays nothing; non-audio items show a toast.
     */
    private fun playAudioMessage(pos: Int) {
        val message = adapter.getItem(pos)
        if (message != null && message.attachment != null && message.attachment is AudioAttachment) {
            val attachment = message.attachment as AudioAttachment
            if (StringFormatter.isNotEmpty(attachment.path)) {
                // The first play marks the note read in the list and in the SDK store and hides
                // its unread marker; later plays skip this step.
                if (message.status != MsgStatusEnum.read) {
                    message.status = MsgStatusEnum.read
                    NIMClient.getService(MsgService::class.java).updateIMMessageStatus(message)
                    val view = adapter.getViewByPosition(viewBinding.rvIM, pos + adapter.headerLayoutCount, R.id.ap2)
                    if (view != null) view.visibility = View.GONE
                }
                // Incoming and outgoing bubbles use different root ids and child ids for the icon,
                // playing indicator and duration. All of them may be null when the row is off
                // screen, and playback still runs.
                val rootView = if (message.direct == MsgDirectionEnum.In) { //收到的audio消息
                    adapter.getViewByPosition(viewBinding.rvIM, pos, R.id.tf)
                } else { //自己发的audio消息
                    adapter.getViewByPosition(viewBinding.rvIM, pos, R.id.ti)
                }
                playAudio(attachment, pos, if (rootView?.id == R.id.ti) rootView.findViewById(R.id.pm) else
                    rootView?.findViewById(R.id.pg), if (rootView?.id == R.id.ti) rootView.findViewById(R.id.pn)
         else
                    rootView?.findViewById(R.id.ph), if (rootView?.id == R.id.ti) rootView.findViewById(R.id.a6q) else
                    rootView?.findViewById(R.id.a6m))
            } else {
                downloadAttachment(adapter.data[pos])
            }
        } else {
            ToastHelper.show(context, R.string.a42)
        }
    }

    /**
     * 播放音频
     */
    private fun playAudio(attachment: AudioAttachment, position: Int, iconView: ImageView?, playingView: ImageView?, durationView: TextView?) {
        // Tapping the note that is playing stops it. Any other tap stops the current player and
        // starts a new one, so one note plays at a time.
        if (playingAttachment != null && playingAttachment == attachment && audioPlayer != null && audioPlayer!!.isPlaying) {
            audioPlayer!!.stop()
            return
        }
        val onPlayListener: OnPlayListener = object : OnPlayListener {
            override fun onPrepared() {
                showPlaying(position, iconView, playingView, durationView)
                // For the same note as before, playback seeks to the saved position and resumes.
                // Otherwise the note is recorded as current and plays from the start.
                if (playingAttachment == attachment) {
                    audioPlayer!!.seekTo(playbackPosition.toInt())
                } else {
                    playingAttachment = attachment
                }
            }

            override fun onCompletion() {
                // Completion resets the saved position, so the next play of this note starts at 0,
                // and then hands over to the next unread incoming note.
                playbackPosition = 0
                showIdle(position, iconView, playingView, durationView)
                playNextAudio(position + 1) // 队列中下一条语音
            }

            // An interrupt keeps playbackPosition, which lets a later replay of this note resume.
            override fun onInterrupt() {
                showIdle(position, iconView, playingView, durationView)
            }

            override fun onError(error: String) {
                playbackPosition = 0
                ToastHelper.show(context, error)
                showIdle(position, iconView, playingView, durationView)
            }

            override fun onPlaying(curPosition: Long) {
                playbackPosition = curPosition
            }
        }
        audioPlayer?.stop()
        audioPlayer = AudioPlayer(context, attachment.path, onPlayListener)
        audioPlayer!!.start(AudioManager.STREAM_MUSIC)
    }

    /**
     * Idle look: i8 icon, playing indicator hidden, duration shown. showPlaying does the opposite.
     */
    private fun showIdle(position: Int, iconView: ImageView?, playingView: ImageView?, durationView: TextView?) {
        if (iconView != null) iconView.setImageResource(R.mipmap.i8)
        if (playingView != null) playingView.visibility = View.GONE
        if (durationView != null) durationView.visibility = View.VISIBLE
    }

    private fun showPlaying(position: Int, iconView: ImageView?, playingView: ImageView?, durationView: TextView?) {
        if (iconView != null) iconView.setImageResource(R.mipmap.i4)
        if (playingView != null) playingView.visibility = View.VISIBLE
        if (durationView != null) durationView.visibility = View.GONE
    }

    /**
     * The record background shows while a voice note is recorded; onAudioRecorded hides it too.
     */
    override fun showRecordBackground() {
        viewBinding.vImRecordBg.visibility = View.VISIBLE
    }

    override fun hideRecordBackground() {
        viewBinding.vImRecordBg.visibility = View.GONE
    }

    override fun onAudioRecorded(audioFile: File, length: Float) {
        // The length is recorded in seconds and the message carries milliseconds: 2.9 becomes 2900.
        val message: IMMessage = MessageBuilder.createAudioMessage(account, sessionType, audioFile, (length * 1000).toLong())
        // Goes through the same price gate as every other send.
        sendMessage(message, false)
        viewBinding.vImRecordBg.visibility = View.GONE
    }

    /**
     * 调用<br></br>
     * return false;<br></br>
     * 表示不拦截触摸事件，触摸事件可继续往下传递<br></br>
     * 调用后,可以收到ACTION_DOWN事件,也可以收到 ACTION_MOVE,ACTION_UP事件<br></br>
     * return true;<br></br>
     * 表示拦截了触摸事件,触摸事件不再往下传递<br></br>
     * 调用后,可以收到ACTION_DOWN事件,但收不到 ACTION_MOVE,ACTION_UP事件<br></br>
     * 且 父View的 onTouchEvent() 也会收到 ACTION_DOWN,ACTION_MOVE,ACTION_UP事件
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // On a finger-down that lands outside the editor, the send button, the gift button and the
        // bottom layout, an open bottom layout closes along with its helper. The keyboard also
        // hides unless the touch is on the focused view. The event then continues through normal
        // dispatch.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            if (!ViewUtils.isTouchInside(viewBinding.editIMSend, ev)) {
                if (isTouchOutside(viewBinding.iBtnSendMessage, ev)) {
                    if (isTouchOutside(viewBinding.btnIMGift, ev)) {
                        if (isTouchOutside(viewBinding.rlIMBottomLayout, ev)) {
                            val currentFocus = currentFocus
                            if (viewBinding.rlIMBottomLayout.visibility == View.VISIBLE) {
                                viewBinding.rlIMBottomLayout.visibility = View.GONE
                                chatHelper?.hide()
                            }
                            if (currentFocus != null) {
                                if (!ViewUtils.isTouchInside(currentFocus, ev)) {
                                    hideKeyboard()
                                }
                            }
                        }
                    }
                }
            }
            return super.dispatchTouchEvent(ev)
        } else {
            // Other actions go to the window first and fall back to the activity's onTouchEvent
            // when no view consumed them.
            return if (window.superDispatchTouchEvent(ev)) {
                true
            } else onTouchEvent(ev)
        }
    }

    /**
     * Edges count as inside. Example: a view at x 100 with width 50 covers 100..150, so x 151 is
     * outside.
     */
    private fun isTouchOutside(view: View, event: MotionEvent): Boolean {
        val viewLocation = IntArray(2)
        view.getLocationOnScreen(viewLocation)
        val viewX = viewLocation[0]
        val viewY = viewLocation[1]
        if (event.x < viewX || event.x > viewX + view.width || event.y < viewY || event.y > viewY + view.height) {
            return true
        }
        return false
    }

    /**
     * Uses the decor view's token; before the decor view exists, nothing happens.
     */
    private fun hideKeyboard() {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val decorView = window.peekDecorView()
        if (decorView != null) {
            inputMethodManager.hideSoftInputFromWindow(decorView.windowToken, 0)
        }
    }

    /**
     * Blank text returns false, so the keyboard action behaves as usual. For accounts without
     * "eve" the action is consumed but nothing is sent. The field is cleared before sendMessage
     * runs, including when the price gate then stops the send.
     */
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (StringFormatter.isEmpty(v.text.toString())) return false
        if (isEveAccount) {
            val text: IMMessage = MessageBuilder.createTextMessage(account, sessionType,  v.text.toString())
            viewBinding.editIMSend.setText("")
            sendMessage(text, false)
        }
        return true
    }

    private fun startRotateAnimation(view: View, duration: Long) {
        // Keyframes 30, -30, 30 make one full swing per duration.
        rotateAnimator = ObjectAnimator.ofFloat(view, "rotation", 30F, -30F, 30F)
        if (rotateAnimator != null) {
            rotateAnimator!!.duration = duration
            rotateAnimator!!.repeatCount = ObjectAnimator.INFINITE
            rotateAnimator!!.start()
        }
    }

    /**
     * Shows the gold balance from the wallet answer in the gift panel.
     */
    override fun onWalletInfo(response: String) {
        val bean = JsonUtils.fromJson<MyWalletBean>(response, MyWalletBean::class.java)
        viewBinding.llGiftLayout.tvYueXiaBalance.setText("${bean.data?.wallet?.gold}")
    }

    /**
     * Marks the gift list as loaded for the helper and caches the raw response under the current
     * user id, so refreshGiftList can show it before the next fetch returns.
     */
    override fun onGiftList(response: String) {
        chatHelper?.giftLoaded = true
        MessageCacheUtil.put(UserSession.getInstance().userId, response)
        val bean = JsonUtils.fromJson<GiftListBean>(response, GiftListBean::class.java)
        viewBinding.llGiftLayout.gvIM.updateGifts(false, false, bean.data?.list)
    }

    /**
     * Shows the cached list at once when there is one; "get_gift_list" calls this before asking
     * the presenter for fresh data.
     */
    private fun refreshGiftList() {
        val old = MessageCacheUtil.getString(UserSession.getInstance().userId)
        if (StringFormatter.isNotEmpty(old)) {
            val bean = JsonUtils.fromJson<GiftListBean>(old, GiftListBean::class.java)
            viewBinding.llGiftLayout.gvIM.updateGifts(false, false, bean.data?.list)
        }
    }

    /**
     * The first page replaces the empty list and sends a read receipt for the last row. Later
     * pages go in front of the current rows because they are older.
     */
    override fun onHistoryLoaded(messageList: MutableList<IMMessage>) {
        hideLoading()
        viewBinding.srlIM.finishRefresh()
        val sizes = messageList.size
        if (sizes != 0) {
            if (adapter.data.size == 0) {
                adapter.setNewData(messageList)
                if (adapter.data.size > 0) {
                    scrollToLatest()
                    NIMClient.getService(MsgService::class.java).sendMessageReceipt(account, adapter.data[adapter.data.size + adapter.headerLayoutCount - 1])
                }
            } else {
                adapter.addData(0, messageList)
            }
            // A full page of 50 keeps pulling for older messages enabled. Fewer than 50 turns it off.
            if (messageList.size < pageSize) {
                viewBinding.srlIM.setEnableRefresh(false)
            } else {
                viewBinding.srlIM.setEnableRefresh(true)
            }
        } else {
            viewBinding.srlIM.setEnableRefresh(false)
        }
        // A short page, including an empty one, means the start of the conversation is reached, so
        // the welcome gift goes on top. If the profile hasn't loaded yet, loading it with
        // isHistory true adds the gift in onUserInfo instead.
        if (messageList.size < pageSize) {
            if (otherUser != null) {
                addWelcomeGift(otherUser!!)
            } else {
                presenter.loadUserInfo(NumberUtils.getOnlyNumberToString(account), true)
            }
        }
    }

    /**
     * The same response is parsed as the profile and, when notFound is not blank, as the album.
     * Album images are cut to the first 4 (7 become 4), and the album then appears on the welcome
     * gift.
     */
    override fun onUserInfo(response: String, notFound: String?, isHistory: Boolean) {
        otherUser = JsonUtils.fromJson<OtherUserBean>(response, OtherUserBean::class.java)
        if (!notFound.isNullOrBlank()) {
            album = JsonUtils.fromJson<AlbumBean>(response, AlbumBean::class.java)
            if (album?.data?.images != null && album!!.data!!.images!!.size > 4) {
                val images = ArrayList(album!!.data!!.images!!.subList(0, 4))
                album!!.data!!.images = images
            }
        }
        // Call actions in the rows are enabled only when the peer's active flag is 1.
        adapter.setCallActionsEnabled(otherUser?.data?.user?.active == 1)

        viewBinding.tvTitle.text = otherUser?.data?.user?.nickname
        if (isHistory) {
            addWelcomeGift(otherUser!!)
        }
        otherUser?.data?.user?.let {
            // inCall takes precedence over active, so a user with both flags at 1 shows the
            // in-call status.
            if (it.inCall == 1) { //正在聊天
                viewBinding.tvCallStatus.setText(R.string.a65)
                viewBinding.llPersonOnLineStatus.setBackgroundResource(R.drawable.t1)
                viewBinding.llPersonOnLineStatus.visibility = View.VISIBLE
            } else if (it.active == 1) {
                viewBinding.tvCallStatus.setText(R.string.a67)
                viewBinding.llPersonOnLineStatus.setBackgroundResource(R.drawable.sg)
                viewBinding.llPersonOnLineStatus.visibility = View.VISIBLE
            } else {
                viewBinding.llPersonOnLineStatus.visibility = View.VISIBLE
                viewBinding.llPersonOnLineStatus.setBackgroundResource(R.drawable.so)
                viewBinding.tvCallStatus.setText(R.string.a66)
            }
        } ?: run {
            viewBinding.llPersonOnLineStatus.visibility = View.GONE
        }

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.lu -> {//返回
                finish()
            }

            R.id.lt -> {//详情
                // Details open only for accounts containing "eve". When the profile isn't loaded
                // yet, the tap only requests it, and a later tap opens the screen.
                if (!account.contains("eve")) return
                if (otherUser != null) {
                    val intent = Intent(activity, ImDetailsActivity::class.java)
                    intent.putExtra("otherUserBean", otherUser?.data?.user)
                    startActivityForResult(intent, requestCodeDetails)
                } else {
                    presenter.loadUserInfo(NumberUtils.getOnlyNumberToString(account), false)
                }
            }

            R.id.tc -> {
                otherUser?.data?.user?.let {
                    VideoCallActivity.start(activity, otherUser?.data?.user?.id ?: 0, it, 1)
                    return
                }
            }

            R.id.mw -> {
                val text = viewBinding.editIMSend.text.toString()
                // Sends the typed text for "eve" accounts only; empty text is ignored and the
                // field is left as it is.
                if (StringFormatter.isNotEmpty(text) && isEveAccount) {
                    //可以发消息
                    val textMessage: IMMessage = MessageBuilder.createTextMessage(account, sessionType, text)
                    viewBinding.editIMSend.setText("")
                    sendMessage(textMessage, false)
                }
            }

            R.id.ds -> {//打开相册
                if (isEveAccount) {
                    // Gallery pick of up to 9 images, compressed through the helper's engine; each
                    // result becomes its own image message.
                    PictureSelectorHelper.selector.openGallery(this, 9, false, 2).setCompressEngine(PictureSelectorHelper.selector.compressEngine(500))
                        .forResult(object : OnResultCallbackListener<LocalMedia?> {
                            override fun onResult(result: ArrayList<LocalMedia?>?) {
                                sendImages(result as MutableList<LocalMedia>)
                            }

                            override fun onCancel() {}
                        })
                }
            }

            R.id.eq -> {//拍照
                if (isEveAccount) {
                    // Camera capture with default compression and an English picker UI; a null
                    // result is ignored.
                    PictureSelector.create(this)
                        .openCamera(SelectMimeType.ofImage())
                        .setCompressEngine(PictureSelectorHelper.selector.defaultCompressEngine())
                        .setLanguage(LanguageConfig.ENGLISH)
                        .forResult(object : OnResultCallbackListener<LocalMedia?> {
                            override fun onResult(result: ArrayList<LocalMedia?>?) {
                                result?.let {
                                    sendImages(it as MutableList<LocalMedia>)
                                }

                            }

                            override fun onCancel() {}
                        })
                }
            }

            R.id.t1 -> {//充值
                if (otherUser != null) {
                    // The wallet screen gets a query-style source string with the peer id and the
                    // giftDialog position.
                    val param = "from=im&toUserId=" + otherUser!!.data!!.user!!.id + "&position=giftDialog"
                    val intent = Intent(this, WalletUI::class.java)
                    intent.putExtra("key_param", param)
                    intent.putExtra("key_param1", false)
                    startActivity(intent)
                }
            }

            R.id.eu -> {
                if (!isEveAccount) return
                //发送礼物
                val selectGiftId = viewBinding.llGiftLayout.gvIM.getSelectGiftId()
                if (selectGiftId != -1) {
                    // The count comes from the checked radio button: 1, 11, 33 or 77, and 1 when
                    // none is checked. A selected id of -1 shows a toast instead of sending.
                    val num = if (viewBinding.llGiftLayout.rbtnGift1.isChecked) 1 else if (viewBinding.llGiftLayout.rbtnGift11.isChecked) 11 else if (viewBinding.llGiftLayout.rbtnGift33.isChecked) 33 else if (viewBinding.llGiftLayout.rbtnGift77.isChecked) 77 else 1
                    presenter.sendGift(activity, NumberUtils.getOnlyNumberToString(account), viewBinding.llGiftLayout.gvIM.getSelectGiftId(), num)
                } else {
                    ToastHelper.show(context, R.string.a74)
                }
            }

        }
    }

    /*************************** ActivityResult ********************************/
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            requestCodeDetails -> {
                // A clear result empties the list; a refresh result reloads chat info, so
                // priceBean and intimacy update.
                if (resultCode == RESULT_CLEAR) {
                    //清空聊天记录
                    adapter.setNewData(null)
                } else if (resultCode == RESULT_REFRESH) {
                    presenter.loadChatInfo(NumberUtils.getOnlyNumberToString(account), false)
                }
            }

            else -> {}
        }
    }

    override fun onBackPressed() {
        // Back first closes an open bottom layout; only a second press leaves the screen.
        if (viewBinding.rlIMBottomLayout.isShown) {
            viewBinding.rlIMBottomLayout.visibility = View.GONE
            chatHelper?.hide()
        } else super.onBackPressed()
    }

    override fun onGiftSent(response: String, giftId: Int) {
        ToastHelper.show(context, R.string.a7_)
        val bean = JsonUtils.fromJson<GiftSendBackBean>(response, GiftSendBackBean::class.java)
        // The balance updates from the gold value in the send-gift answer.
        viewBinding.llGiftLayout.tvYueXiaBalance.setText(bean.data?.gold.toString())
        // The me tab reloads the wallet when it shows again.
    }

    override fun onTranslateResult(success: Boolean, response: String, pos: Int) {
        if (success) {
            val bean = JsonUtils.fromJson(response, TranslateBean::class.java)
            val text = bean?.data?.text
            if (StringFormatter.isNotEmpty(text)) {
                // The translation is stored in the message's local extension under "TRANSLATE"
                // plus the app locale's language, for example "TRANSLATEen", then written back
                // through updateIMMessage. A new map is created when the message has none.
                val msg = adapter.data[pos]
                var locExtension = msg?.localExtension
                if (locExtension == null) {
                    locExtension = HashMap()
                }
                locExtension?.put("TRANSLATE" + MyApplication.getAppLocale().language, bean?.data?.text)
                adapter.data[pos]?.localExtension = locExtension
                adapter.notifyItemChanged(pos + adapter.headerLayoutCount)
                scrollToLatest()
                NIMClient.getService(MsgService::class.java).updateIMMessage(adapter.data[pos])
            }
        } else {
            // On failure the translate button returns to e5 and is enabled again for another try.
            val btn = adapter.getViewByPosition(pos + adapter.headerLayoutCount, R.id.ps)
            if (btn != null) {
                btn as ImageView
                btn.isEnabled = true
                if (btn.tag != null) {
                    if (btn.tag !is Int || R.mipmap.e5 != btn.tag as Int) {
                        btn.setImageResource(R.mipmap.e5)
                        btn.tag = R.mipmap.e5
                    }
                } else {
                    btn.setImageResource(R.mipmap.e5)
                    btn.tag = R.mipmap.e5
                }
            }
        }
    }

    override fun onOtherResult(success: Boolean, response: String, isDetail: Boolean) {
        // The chat info answers both the price gates (data.pm, data.videoCall) and data.intimacy.
        if (success) {
            // Set only on success; a failed answer leaves earlier values in place.
            priceBean = JsonUtils.fromJson(response, PriceBean::class.java)
            intimacy = JsonUtils.fromJson(response, IntimacyBean::class.java)
        }
    }

    /***************************** Life Cycle */
    override fun onDestroy() {
        // Dismisses the dialog and tears down the observers and animations; without an animator,
        // the SVGA view is stopped directly.
        priceDialog?.dismiss()
        observeMessages(false)
        rotateAnimator?.cancel()
        giftAnimator?.release() ?: run {
            viewBinding.svgaIM.stopAnimation()
            viewBinding.svgaIM.clearAnimation()
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        isStopped = false
        // While resumed, the SDK is told this chat is open, receipts are observed, and the last
        // row gets a read receipt on return.
        NIMClient.getService(MsgService::class.java).setChattingAccount(account, sessionType)
        NIMClient.getService(MsgServiceObserve::class.java).observeMessageReceipt(receiptObserver, true)
        if (adapter.data.size != 0) {
            NIMClient.getService(MsgService::class.java).sendMessageReceipt(account, adapter.data[adapter.data.size - 1])
        }
    }

    override fun onStop() {
        super.onStop()
        isStopped = true
        // Clears the open-chat account, stops observing receipts and stops any playing voice note.
        NIMClient.getService(MsgService::class.java).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, sessionType)
        NIMClient.getService(MsgServiceObserve::class.java).observeMessageReceipt(receiptObserver, false)
        audioPlayer?.let { if (it.isPlaying) it.stop() }
    }

    override fun receiverEvent(event: Event<*>) {
        when (event.name) {
            "get_im_wallet" -> {
                presenter.loadWallet()
            }

            "update_wallet" -> {
                // Carries a MyWalletBean whose gold refreshes the balance without a request.
                val data = event.data as MyWalletBean
                viewBinding.llGiftLayout.tvYueXiaBalance.setText("${data.data?.wallet?.gold}")
            }

            "ws/im/intimacy" -> {
                val bean = JsonUtils.fromJson<IntimacyUpdateBean>(event.data as String, IntimacyUpdateBean::class.java)
                // The peer's numeric id; an update counts when the peer is on either side of it.
                val eveId = Integer.parseInt(NumberUtils.getOnlyNumberToString(account))
                val toEve = bean.data != null && bean.data?.fromUserId == eveId
                val fromEve = bean.data != null && bean.data?.toUserId == eveId
                if (toEve || fromEve) {
                    if (intimacy != null) {
                        // Crossing from below 1 to at least 1 reloads chat info, and then the
                        // stored value follows the update. Example: 0.5 → 1.2 reloads, while 1.5 →
                        // 2.0 does not. Updates that arrive before chat info first loads are not
                        // kept.
                        if ((intimacy?.data?.intimacy ?: 0.0) < 1 && bean.data.value >= 1) {
                            presenter.loadChatInfo(NumberUtils.getOnlyNumberToString(account), false)
                        }
                        (intimacy?.data)?.also { it.intimacy = bean.data.value }
                    }
                }
            }


            "get_gift_list" -> {
                refreshGiftList()
                presenter.loadGiftList()
                presenter.loadWallet()
            }

            //收到钻石
            "ws/diamond/income" -> {
                // Shows the amount only for income of type "im".
                val json = JSONObject(event.data as String)
                val data = json.getJSONObject("data")
                val type = data.getString("type")
                if ("im" == type) {
                    val num = data.getDouble("amount")
                    DiamondUtils.showIncome(context, num)
                }
            }
        }
    }

    /**
     * Anchor for loading older history. It is normally the oldest row, data[0], but data[1] when
     * data[0] is the locally built welcome gift. With an empty list, an empty message is built
     * instead.
     */
    private fun getLastMessage(): IMMessage {
        val message: IMMessage
        if (adapter.data.size == 0) {
            message = MessageBuilder.createEmptyMessage(account, sessionType, 0)
        } else {
            message = if (adapter.data.size > 0) {
                if (adapter.data.firstOrNull()?.attachment is GiftAttachment && (adapter.data.firstOrNull()?.attachment as GiftAttachment).type == -2) {
                    if (adapter.data.size > 1) adapter.data[1] else adapter.data[0]
                } else {
                    adapter.data[0]
                }
            } else {
                adapter.data[0]
            }
        }
        return message
    }

    /**
     * Uses the compressed copy when there is one, otherwise the real path; each image is gated and
     * sent on its own.
     */
    private fun sendImages(result: MutableList<LocalMedia>?) {
        for (imageItem in result!!) {
            val file: File = if (imageItem.isCompressed) File(imageItem.compressPath) else File(imageItem.realPath)
            val imageMessage: IMMessage = MessageBuilder.createImageMessage(account, sessionType, file, file.name)
            sendMessage(imageMessage, false)
        }
    }

    /*************** 消息观察者 *******************/
    private val messagesObserver = Observer<MutableList<IMMessage>> { messages ->
        for (message in messages) {
            // Only messages for this peer enter the list; others are dropped here.
            if (message.sessionId == account) {
                adapter.addData(message)
                // Custom messages of type 1 with animation type 1 and a resource name start the
                // SVGA gift animation.
                if(message.msgType == MsgTypeEnum.custom && message.attachment != null) {
                    val giftAttachment = message.attachment as GiftAttachment
                    if (giftAttachment.type == 1 && giftAttachment.data.gift != null && giftAttachment.data.gift.animateType == 1 && StringFormatter.isNotEmpty(giftAttachment.data.gift.animateResource)) {
                        //播放礼物
                        giftAnimator!!.playGift(giftAttachment.data.gift.animateResource)
                    }
                }
                scrollToLatest()
                // A read receipt for the newest row is sent only while the activity isn't stopped.
                if (!isStopped) {
                    NIMClient.getService(MsgService::class.java).sendMessageReceipt(account, adapter.data[adapter.data.size - 1])
                }
            }
        }
    }

    /**
     * Handles the server's verdict that arrives after a send, for rows in this list that have a
     * callbackExtension. Code 200 just scrolls. Any other code opens the recharge dialog (no gold)
     * or a PriceDialog with the server message, then marks the row failed both in the list and in
     * the SDK store.
     */
    private val statusObserver = Observer<IMMessage> { message ->
        if (message.sessionId == account && adapter.data.contains(message) && StringFormatter.isNotEmpty(message.callbackExtension)) {
                val pos = adapter.data.indexOf(message)
                try {
                    val bean = JsonUtils.fromJson<BaseBean>(message.callbackExtension, BaseBean::class.java)
                    if (bean.code == 200) {
                        scrollToLatest()
                    } else {
                        if (BaseBean.isNoGold(bean.code)) {
                            val user = otherUser!!.data!!.user!!
                            if (MyApplication.getUserInfo().vipLevel > 0) {
                                RechargeV2Dialog.show(supportFragmentManager, "from=im&toUserId=${user.id}&position=videoCallButton", 1)
                            } else {
                                RechargeV2Dialog.show(supportFragmentManager, "from=im&toUserId=${user.id}&position=videoCallButton", 1)
                            }
                        } else {
                            priceDialog?.dismiss()
                            priceDialog = PriceDialog(context, -1, bean.msg).apply {
                                show()
                            }
                        }
                        adapter.data[pos].status = MsgStatusEnum.fail
                        NIMClient.getService(MsgService::class.java).updateIMMessageStatus(adapter.data[pos])
                        DelayUtils.delay(activity, 100)
                    }
                    adapter.notifyItemChanged(pos + adapter.headerLayoutCount)
                } catch (e: Exception) {
                    // A callbackExtension that fails to parse is only logged, and the row keeps
                    // its status.
                    Log.e("IMActivity", "registerObserver", e)
                }

        }
    }

    /**
     * Removes the first row whose uuid matches the revoked message; if none matches, nothing
     * changes.
     */
    private val revokeObserver = Observer<RevokeMsgNotification> { notification ->
        var i = 0
        val size = adapter.data.size
        while (i < size) {
            if (notification?.message?.uuid == adapter.data[i].uuid) {
                adapter.remove(i)
                break
            }
            i++
        }
    }
    /**
     * Any receipt redraws every row, so read states refresh.
     */
    private val receiptObserver = Observer<MutableList<MessageReceipt>> {
        adapter.notifyDataSetChanged()
    }

    /**
     * Sending, gifts, album, camera and details all check this before acting.
     */
    private val isEveAccount: Boolean
        get() = account.contains("eve")


    /**
     * Passes a click on only when at least delay ms have passed since the last accepted one. The
     * first click always passes because lastClick starts at 0. Example with 1000: clicks at t,
     * t+400 and t+1000 let the first and third through.
     */
    private inner class ClickThrottleListener(private val view: View,
                                              private val delay: Long,
                                              private val listener: View.OnClickListener) : View.OnClickListener {
        private var lastClick: Long = 0

        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            if (now - lastClick >= delay) {
                lastClick = now
                listener.onClick(v)
            }
        }

    }

    private fun downloadAttachment(message: IMMessage) {
        // Only requests the file; the tap that led here plays nothing.
        NIMClient.getService(MsgService::class.java).downloadAttachment(message, false)
    }
}
