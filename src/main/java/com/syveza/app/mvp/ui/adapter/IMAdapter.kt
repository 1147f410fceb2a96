/*
 * Renders a chat conversation in a RecyclerView, one row per IM message. getItemViewType turns
 * each message's type, and for custom messages the attachment's type code, into a row kind.
 * onCreateViewHolder inflates a layout for that kind, and convert fills it: a time header, then
 * the incoming or outgoing side, then content for the message type, then a note taken from the
 * callback extension. Every tap inside a row is throttled and forwarded, with the row's layout
 * position, to the one listener stored by setOnItemChildClickListener. Invite rows start looping
 * icon and tip animations in convert. onViewRecycled clears them, and convert also clears them
 * when setCallActionsEnabled has turned call actions off.
 */
package com.syveza.app.mvp.ui.adapter

import android.app.Activity
import android.content.Intent
import android.graphics.Outline
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.cylatix.candy.R
import app.cylatix.syveza.ui.VideoPreviewUI
import app.cylatix.syveza.view.DefaultImageView

import com.base.common.view.CircleImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syveza.app.im.custom.GiftAttachment
import com.syveza.app.mvp.application.MyApplication
import com.syveza.app.mvp.bean.BaseBean
import com.syveza.app.mvp.bean.ImagesBean
import com.syveza.app.mvp.bean.NimUserInfoExtend
import com.syveza.app.mvp.view.HeadRadiuImageView
import com.syveza.app.mvp.view.bubble.BubbleLinearLayout
import com.syveza.app.mvp.view.bubble.BubbleTextView
import com.luck.picture.lib.entity.LocalMedia
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.uinfo.UserService
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo

import d5.DurationFormatter
import com.blankj.utilcode.util.ImageUtils

import image.AvatarLoader
import image.ImageLoader

import utils.ContextUtils
import utils.JsonUtils
import utils.LogUtil
import utils.NumberFormatter
import utils.StringFormatter

import base.BaseBindingAdapter

import gallery.ImageGridAdapter

import ui.binding.ImageItemBinding

import n5.LinearSpaceItemDecoration
import picture.PictureSelectorHelper

import java.util.ArrayList

/**
 * The layout given to the base constructor is the same one onCreateViewHolder uses for text and
 * fallback rows. Every other kind chooses its own layout there.
 */
class IMAdapter : BaseQuickAdapter<IMMessage, BaseViewHolder>(R.layout.sg) {
    /**
     * These row kinds are returned by getItemViewType and matched in onCreateViewHolder. The
     * values only need to differ from one another, so they do not follow the order of the
     * declarations.
     */
    val viewTypeText = 1
    val viewTypeImage = 2
    val viewTypeVoice = 3
    val viewTypeTip = 10
    val viewTypeGift = 4
    val viewTypeCall = 5
    val viewTypeFallbackText = 6
    val viewTypeUserInfo = 7
    val viewTypeAnchorInvite = 8


    /**
     * Receives every row tap. It is set only by the overridden setOnItemChildClickListener below
     * and stays null until then, and the throttled handlers installed in convert forward to it.
     */
    private var itemChildClickListener: BaseQuickAdapter.OnItemChildClickListener? = null
    /**
     * convert reads this when it binds an invite row. A change affects only rows bound afterwards.
     */
    private var callActionsEnabled = true

    /**
     * Visible rows are not rebound here, so the caller has to refresh the adapter for rows already
     * on screen to show the new state.
     */
    fun setCallActionsEnabled(enabled: Boolean) {
        callActionsEnabled = enabled
    }

    private fun playCallIconAnimation(iconCall: View, iconCallLine1: View, iconCallLine2: View) {
        // The icon swings from -10 to 20 degrees around its own center, because both pivots are
        // 0.5 of the view's size.
        val rotateAnim = RotateAnimation(
            -10f,
            20f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        ).apply {
            duration = 600
        }

        val line1Anim = AlphaAnimation(0f, 1f).apply {
            duration = 300
        }

        // Hiding both lines when each rotation starts lets every cycle redraw them one after the
        // other from empty.
        rotateAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                iconCallLine1.visibility = View.GONE // 确保 line1 初始时是隐藏的
                iconCallLine2.visibility = View.GONE
            }

            override fun onAnimationEnd(animation: Animation?) {
                iconCallLine1.visibility = View.VISIBLE
                iconCallLine1.startAnimation(line1Anim)
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })

        val line2Anim = AlphaAnimation(0f, 1f).apply {
            duration = 300
        }

        line1Anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                iconCallLine1.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation?) {
                iconCallLine2.visibility = View.VISIBLE
                iconCallLine2.startAnimation(line2Anim)
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })

        line2Anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                iconCallLine2.visibility = View.VISIBLE
                // 重新开始整个动画循环
                iconCall.clearAnimation()
                iconCall.startAnimation(rotateAnim)
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })

        // 开始动画循环
        iconCall.clearAnimation()
        // The icon's animation is cleared first so the new rotation replaces any rotation left
        // from an earlier bind of this view.
        iconCall.startAnimation(rotateAnim)
    }

    /**
     * A row is treated as an invite row only when its layout has the accept button, the call
     * button and the tip view. For other layouts at least one of these lookups comes back empty
     * and the block is skipped. For invite rows, the blinking tip and the icon chain are cleared
     * before the view is reused for another message.
     */
    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        val btnAccept = holder.getView<View>(R.id.dr)
        val btnCall = holder.getView<View>(R.id.dv)
        val tvTip = holder.getView<View>(R.id.a8s)
        // 集中清理动画
        if (btnAccept != null && btnCall != null && tvTip != null) {
            val iconCall2 = holder.getView<View>(R.id.n5)
            val iconCallLine1 = holder.getView<View>(R.id.n6)
            val iconCallLine2 = holder.getView<View>(R.id.n7)
            tvTip.clearAnimation()
            clearCallAnimations(iconCall2, iconCallLine1, iconCallLine2)
        }
    }

    /**
     * Subtracts the header count to get an index into data. For example, with one header, adapter
     * position 3 reads data[2]. Text, audio, image and tip map directly to a row kind. For a
     * custom message the kind depends on the attachment's type code: -2 gives the user card, 1 a
     * gift, 2 a call and 3 an invite. A custom message with no attachment, no data or any other
     * code uses the fallback text row.
     */
    override fun getItemViewType(position: Int): Int {
        val positions = position - headerLayoutCount
        if (data.size > positions && positions >= 0 && data[positions] != null) {
            when (data[positions].msgType) {
                MsgTypeEnum.text -> return viewTypeText
                MsgTypeEnum.audio -> return viewTypeVoice
                MsgTypeEnum.image -> return viewTypeImage
                MsgTypeEnum.tip -> return viewTypeTip
                MsgTypeEnum.custom -> {
                    val message = data[positions]
                    if (message.attachment != null) {
                        // Every custom attachment is assumed to be a GiftAttachment, and this cast
                        // throws for any other class.
                        val attachment = message.attachment as GiftAttachment
                        if (attachment.data != null) {
                            if (attachment.type == -2) {
                                return viewTypeUserInfo
                            } else if (attachment.type == 1) {
                                return viewTypeGift

                            } else if (attachment.type == 2) {
                                return viewTypeCall
                            } else if (attachment.type == 3) {
                                return viewTypeAnchorInvite
                            }
                        }
                    }
                    return viewTypeFallbackText
                }

                else -> {}
            }

        }
        // Any case not matched above, including indexes outside data, is left to the base adapter.
        return super.getItemViewType(positions)
    }

    /**
     * Each view is null-checked, so views looked up in a layout that lacks some of them can be
     * passed in safely.
     */
    fun clearCallAnimations(iconCall: View?, iconCallLine1: View?, iconCallLine2: View?) {
        iconCall?.clearAnimation()
        iconCallLine1?.clearAnimation()
        iconCallLine2?.clearAnimation()
    }

    /**
     * Fades between 20% and 100% opacity, reversing direction every 1000 ms, so one full pulse
     * takes 2 seconds and repeats until cleared. Any animation already on the view is cleared
     * first so that blinks do not stack on a rebind.
     */
    private fun startTipBlink(tipView: View) {
        val alphaAnimation = AlphaAnimation(0.2f, 1.0f).apply {
            duration = 1000 // 闪烁周期
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
        }
        tipView.clearAnimation()
        tipView.startAnimation(alphaAnimation)
    }

    /**
     * mContext and mLayoutInflater are set from the parent before any holder is created, because
     * convert and the click paths read mContext. Text and fallback rows share one layout. View
     * types not listed here, such as headers and footers, are created by the base adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        mContext = parent.context
        mLayoutInflater = LayoutInflater.from(mContext)
        if (viewType == viewTypeText) {
            return createBaseViewHolder(parent, R.layout.sg)
        }
        if (viewType == viewTypeImage) {
            return createBaseViewHolder(parent, R.layout.sf)
        }
        if (viewType == viewTypeVoice) {
            return createBaseViewHolder(parent, R.layout.si)
        }
        if (viewType == viewTypeTip) {
            return createBaseViewHolder(parent, R.layout.sh)
        }
        if (viewType == viewTypeGift) {
            return createBaseViewHolder(parent, R.layout.sc)
        }
        if (viewType == viewTypeCall) {
            return createBaseViewHolder(parent, R.layout.sb)
        }
        if (viewType == viewTypeUserInfo) {
            return createBaseViewHolder(parent, R.layout.ai)
        }
        if (viewType == viewTypeFallbackText) {
            return createBaseViewHolder(parent, R.layout.sg)
        }
        if (viewType == viewTypeAnchorInvite) {
            return createBaseViewHolder(parent, R.layout.b9)
        }
        return super.onCreateViewHolder(parent, viewType)
    }

    /**
     * The listener is kept here rather than passed to the base class. Taps reach it only through
     * the throttled handlers that convert installs on each bind.
     */
    override fun setOnItemChildClickListener(listener: BaseQuickAdapter.OnItemChildClickListener) {
        itemChildClickListener = listener
    }

    /**
     * Looks up every view id that any of the row layouts may contain. Each branch below uses only
     * the views of the layout that belongs to the current message's kind. The order is: time
     * header, reset of the translate views, then either a tip row or a choice between the incoming
     * and outgoing side, and finally the callback note.
     */
    override fun convert(helper: BaseViewHolder, item: IMMessage) {

        val tvIMTime = helper.getView<TextView>(R.id.a6r)

        val civLeftAvatar = helper.getView<HeadRadiuImageView>(R.id.gj)
        val ivLeftRegion = helper.getView<CircleImageView>(R.id.gk)
        val llLeftUser = helper.getView<LinearLayout>(R.id.t7)
        val tvIMLeft = helper.getView<TextView>(R.id.a6j)
        val ivIMLeft = helper.getView<DefaultImageView>(R.id.pd)
        val llLeftVideo = helper.getView<LinearLayout>(R.id.tf)
        val tvLeftAudioDuration = helper.getView<TextView>(R.id.a6m)
        val tvLeftGiftName = helper.getView<TextView>(R.id.a6l)
        val tvLeftGiftValue = helper.getView<TextView>(R.id.a6k)
        val ivLeftGiftIcon = helper.getView<ImageView>(R.id.pf)

        val ivLeftCallIcon = helper.getView<ImageView>(R.id.pe)
        val tvLeftCallStatus = helper.getView<TextView>(R.id.a5q)
        val llIMVideoLeft = helper.getView<BubbleLinearLayout>(R.id.ta)
        val ivLeftUnread = helper.getView<View>(R.id.ap2)
        val pbRightSending = helper.getView<ProgressBar>(R.id.x6)
        val ivIMSend = helper.getView<ImageView>(R.id.po)


        val civRightAvatar = helper.getView<HeadRadiuImageView>(R.id.go)
        val civRightRegion = helper.getView<CircleImageView>(R.id.gp)
        val rlRightUser = helper.getView<RelativeLayout>(R.id.ze)
        val tvIMRight = helper.getView<BubbleTextView>(R.id.a6n)
        val ivIMRight = helper.getView<ImageView>(R.id.pj)
        val llRightVideo = helper.getView<LinearLayout>(R.id.ti)
        val tvRightAudioDuration = helper.getView<TextView>(R.id.a6q)
        val tvRightGiftName = helper.getView<TextView>(R.id.a6p)
        val tvRightGiftValue = helper.getView<TextView>(R.id.a6o)
        val ivRightGiftIcon = helper.getView<ImageView>(R.id.pl)

        val ivRightCallIcon = helper.getView<ImageView>(R.id.pk)
        val tvRightCallStatus = helper.getView<TextView>(R.id.a5s)
        val llIMVideoRight = helper.getView<BubbleLinearLayout>(R.id.tb)
        val ivRightRead = helper.getView<ImageView>(R.id.pi)

        val llGiftPrice = helper.getView<LinearLayout>(R.id.t8)
        val tvGiftIncome = helper.getView<TextView>(R.id.a6x)
        val ivCallCoin = helper.getView<ImageView>(R.id.pb)
        val tvCallback = helper.getView<TextView>(R.id.a6i)

        // 文本翻译（左侧文本消息）
        val tvTranslate = helper.getView<TextView>(R.id.a6y)
        val translateDivider = helper.getView<View>(R.id.ap0)
        val tvTranslateHint = helper.getView<TextView>(R.id.a6z)
        val ivTranslate = helper.getView<ImageView>(R.id.ps)

        // The holder's layout position is also used as the index into data to find the previous
        // message.
        val lastPosition = helper.layoutPosition

        // The first row has no earlier message to compare with, so it shows no time header.
        if (lastPosition == 0) {
            tvIMTime.visibility = View.GONE
        } else {
            val lastItem = data[lastPosition - 1]
            // A message that follows a user card (custom type -2) always shows its time, whatever
            // the gap between the two messages.
            if (lastItem.msgType == MsgTypeEnum.custom && lastItem.attachment is GiftAttachment && (lastItem.attachment as GiftAttachment).type == -2) {
                tvIMTime.text = DurationFormatter.formatTime(item.time)
                tvIMTime.visibility = View.VISIBLE
            } else {
                // Two messages share a header when their times fall in the same whole minute since
                // the epoch. For example, 125000 ms and 170000 ms both give minute 2, so the
                // header is hidden. 179999 ms and 180000 ms give 2 and 3, so it is shown even
                // though they are 1 ms apart.
                if (item.time / 1000 / 60 == lastItem.time / 1000 / 60) {
                    tvIMTime.visibility = View.GONE
                } else {
                    tvIMTime.visibility = View.VISIBLE
                    tvIMTime.text = DurationFormatter.formatTime(item.time)
                }
            }

        }

        // 初始化：隐藏占位提示与图标
        if (tvTranslateHint != null) tvTranslateHint.visibility = View.GONE
        // Reset before the type branches, so a recycled row never keeps a translate icon (or one
        // disabled by a pending translation) from an earlier message.
        if (ivTranslate != null) { ivTranslate.visibility = View.GONE; ivTranslate.isEnabled = true }

        // A tip row shows only the message content. The avatar, status and callback-note steps
        // below are skipped for it.
        if (item.msgType == MsgTypeEnum.tip) {
            helper.getView<TextView>(R.id.a6s).text = item.content
        } else {
            // Incoming messages fill the left-hand views and hide the right-hand user block.
            // Outgoing messages do the opposite in the else branch.
            if (item.direct == MsgDirectionEnum.In) {
                civLeftAvatar.throttleClick(1000L) { onLeftAvatarClick(this, helper, it) }
                llLeftUser?.visibility = View.VISIBLE
                rlRightUser?.visibility = View.GONE
                civLeftAvatar.showAvatar(item.fromAccount)
                // The region icon comes first from the user info the local user service already
                // holds. Only when that has no extension is a fetch from the server started below.
                val thisUserInfo = NIMClient.getService(UserService::class.java).getUserInfo(item.fromAccount)
                if (thisUserInfo != null && StringFormatter.isNotEmpty(thisUserInfo.extension)) {
                    val extend = JsonUtils.fromJson(thisUserInfo.extension, NimUserInfoExtend::class.java)
                    val regionIv = extend.getRegionIv(mContext)
                    // The tag marks which message last bound this icon. The async fetch callback
                    // compares against it.
                    ivLeftRegion.tag = item
                    ivLeftRegion.setImageResource(regionIv)
                } else {
                    // No icon until the fetch answers; the answer is dropped if the row shows
                    // another message by then.
                    ivLeftRegion.setImageDrawable(null)
                    ivLeftRegion.tag = item
                    val strings = ArrayList<String>()
                    strings.add(item.fromAccount)
                    // Exactly one account is requested. The callback runs later, possibly after
                    // this view has been rebound to another message.
                    NIMClient.getService(UserService::class.java).fetchUserInfo(strings).setCallback(object : RequestCallback<MutableList<NimUserInfo>> {
                        override fun onSuccess(userInfoList: MutableList<NimUserInfo>?) {
                            // The region icon is set only if the fetched info has an extension.
                            // Empty answers, failures and exceptions leave the icon empty.
                            if (ivLeftRegion.tag !== item) return
                            // Since only one account was requested, only the first entry of the
                            // answer is read. A null or empty list ends the callback without
                            // changes.
                            val userInfo = userInfoList?.firstOrNull() ?: return
                            if (StringFormatter.isNotEmpty(userInfo.extension)) {
                                val extend = JsonUtils.fromJson(userInfo.extension, NimUserInfoExtend::class.java)
                                val regionIv = extend.getRegionIv(mContext)
                                ivLeftRegion.setImageResource(regionIv)
                            }
                        }

                        override fun onFailed(code: Int) {}

                        override fun onException(exception: Throwable) {}
                    })
                }
                // Fills the left-hand content according to the message type. Other types change
                // nothing here.
                when (item.msgType) {
                    MsgTypeEnum.text -> {
                        tvIMLeft.text = item.content
                        if (MyApplication.getUserInfo().cuteId == 10000L) {
                            tvIMLeft.setTextIsSelectable(true)
                        }
                        // 显示/隐藏已有译文
                        val ext = item.localExtension
                        // Translations are kept in the message's local extension under one key per
                        // app language. For example, with the app locale set to English the key
                        // becomes "TRANSLATEen", so a translation stored for another language is
                        // not shown.
                        val key = ("TRANSLATE" + MyApplication.getAppLocale().language)
                        val translated = ext?.get(key)
                        // Only a non-empty String counts as a translation. A missing key, an empty
                        // string or a value of another type all lead to the icon branch.
                        if (translated is String && translated.isNotEmpty()) {
                            tvTranslate?.visibility = View.VISIBLE
                            translateDivider?.visibility = View.VISIBLE
                            ivTranslate?.visibility = View.GONE // 有译文时隐藏图标
                            tvTranslate?.text = translated
                        } else {
                            tvTranslate?.visibility = View.GONE
                            translateDivider?.visibility = View.GONE
                            if (ivTranslate != null) {
                                ivTranslate.visibility = View.VISIBLE // 无译文时展示图标
                                // The tag remembers which image resource the icon already shows,
                                // so a rebind does not set the same image again.
                                if (ivTranslate.tag !is Int || (ivTranslate.tag as Int) != R.mipmap.e5) {
                                    ivTranslate.setImageResource(R.mipmap.e5)
                                    ivTranslate.tag = R.mipmap.e5
                                }
                            }
                            // Tapping the translate icon is forwarded as a left-status click, with
                            // the icon as the tapped view.
                            ivTranslate?.throttleClick(1000L) {
                                onLeftStatusClick(this, helper, it)
                            }
                        }
                        llIMVideoLeft.updateBubble()
                        // The text bubble itself forwards its taps as well. It is the same view as
                        // tvIMLeft, looked up again by id.
                        helper.getView<View>(R.id.a6j).throttleClick(1000L) { onLeftTextClick(this, helper, it) }
                    }

                    MsgTypeEnum.image -> {
                        // Every image message is assumed to carry an ImageAttachment, and this
                        // cast throws otherwise.
                        val attachment = item.attachment as ImageAttachment
                        val deviceWidth = ContextUtils.getScreenWidth(mContext)
                        // The image box is capped at three fifths of the screen width. For
                        // example, a 1080 px wide screen gives a maximum of 648 px.
                        val maxSize = deviceWidth * 3 / 5
                        val width : Int
                        val height : Int
                        if (StringFormatter.isNotEmpty(attachment.path)) {
                            // Rotation can be read only when a local file path exists. At 90 or
                            // 270 degrees the stored width and height are swapped, so the box
                            // matches the image as it is displayed. Images known only by URL keep
                            // their stored dimensions.
                            val degree = ImageUtils.getRotateDegree(attachment.path)
                            if (degree == 90 || degree == 270) {
                                width = attachment.height
                                height = attachment.width
                            } else {
                                width = attachment.width
                                height = attachment.height
                            }
                        } else {
                            width = attachment.width
                            height = attachment.height
                        }


                        // Images smaller than the cap on both sides keep their own pixel size.
                        // Otherwise the width is set to the cap and the height keeps the aspect
                        // ratio, limited to 1000 px. With a 648 px cap, 400x300 stays 400x300,
                        // 1200x1600 becomes 648x864, and 500x3000 gives a computed height of 3888,
                        // which is limited to 1000.
                        if (width < maxSize && height < maxSize) {
                            ivIMLeft.layoutParams.width = width
                            ivIMLeft.layoutParams.height = height
                        } else {
                            ivIMLeft.layoutParams.width = maxSize
                            // A width of 0 with a positive height makes the double ratio infinite.
                            // toInt then turns it into Int.MAX_VALUE, which the 1000 px limit
                            // reduces.
                            val h = (maxSize * (height.toDouble() / width.toDouble())).toInt()
                            val maxH: Int = 1000
                            ivIMLeft.layoutParams.height = if (h > maxH) maxH else h
                        }

                        // The local file is preferred over the remote URL. When both are empty no
                        // load is started.
                        if (StringFormatter.isNotEmpty(attachment.path)) {
                            ivIMLeft.loadImage(attachment.path, R.mipmap.e8, 8, true)
                        } else if (StringFormatter.isNotEmpty(attachment.url)) {
                            ivIMLeft.loadImage(attachment.url, R.mipmap.e8, 8, true)
                        }
                        ivIMLeft.throttleClick(1000L) { onLeftImageClick(this, helper, it) }
                    }

                    MsgTypeEnum.audio -> {
                        val audioAttachment = item.attachment
                        // The duration is in milliseconds and is cut to whole seconds, not
                        // rounded. For example, 4900 ms is shown as 4 followed by a double-quote
                        // mark.
                        tvLeftAudioDuration.text =
                            ((audioAttachment as AudioAttachment).duration / 1000).toString() + "\""
                        llLeftVideo.throttleClick(1000L) { onLeftAudioClick(this, helper, it) }

                        // The unread dot stays visible for every status other than read. Each such
                        // bind also logs the status as JSON.
                        if (item.status != MsgStatusEnum.read) {
                            LogUtil.d("item.status=" + JsonUtils.toJson(item.status))
                            ivLeftUnread.visibility = View.VISIBLE
                        } else {
                            ivLeftUnread.visibility = View.GONE
                        }
                    }

                    MsgTypeEnum.custom -> {
                        val thisItem = item.attachment
                        if (item.attachment != null) {
                            // Without `data` the row shows the unknown-message text; with it, its
                            // nested `gift`, `call` and `user` objects are used without null checks.
                            val giftAttachment = thisItem as GiftAttachment
                            if (giftAttachment.data == null) {
                                tvIMLeft.setText(R.string.a3e)
                            } else if (giftAttachment.type == 1) {
                                // The gift line combines the gift count and gift name through a
                                // format string. The value line uses the gift's value.
                                tvLeftGiftName.text = StringFormatter.format(ContextUtils.getString(mContext, R.string.a3f), giftAttachment.data.number, giftAttachment.data.gift.name)
                                tvLeftGiftValue.text = StringFormatter.format(ContextUtils.getString(mContext, R.string.a3g), giftAttachment.data.gift.value)
                                AvatarLoader.load(mContext, ivLeftGiftIcon, giftAttachment.data.gift.icon)
                                llGiftPrice.setVisibility(View.VISIBLE)
                                // The income shown is the per-gift diamondIncome multiplied by the
                                // gift count. For example, 5 gifts at 20 each give 100, which is
                                // then passed to the number formatter.
                                tvGiftIncome.text = StringFormatter.format(ContextUtils.getString(mContext, R.string.a3v), NumberFormatter.formatNumber(giftAttachment.data.diamondIncome * giftAttachment.data.number, 1))
                                helper.getView<View>(R.id.t4).throttleClick(1000L) { onLeftGiftClick(this, helper, it) }
                            } else if (giftAttachment.type == 2) {
                                llIMVideoLeft?.updateBubble()
                                llIMVideoLeft.throttleClick(1000L) { onLeftVideoClick(this, helper, it) }
                                // The price row is hidden when the current user is the payer of
                                // the call or when the call earned nothing (income of 0 or less).
                                // Otherwise it shows the call's income, with a coin icon chosen by
                                // whether the call type is 1.
                                if (giftAttachment.data.call.payUserId == MyApplication.getUserInfo().id || giftAttachment.data.call.diamondIncome <= 0) {
                                    llGiftPrice.visibility = View.GONE
                                } else {
                                    llGiftPrice.visibility = View.VISIBLE
                                    tvGiftIncome.text = StringFormatter.format(ContextUtils.getString(mContext, R.string.a3v), NumberFormatter.formatNumber(giftAttachment.data.call.diamondIncome, 1))

                                    if (giftAttachment.data.call.type == 1) {
                                        ivCallCoin.setImageResource(R.mipmap.dq)
                                    } else {
                                        ivCallCoin.setImageResource(R.mipmap.dr)
                                    }
                                }
                                // The call icon, like the coin icon, depends only on whether the
                                // call type is 1. Every other type gets the second icon.
                                if (giftAttachment.data.call.type == 1) {
                                    ivLeftCallIcon.setImageResource(R.mipmap.ey)
                                } else {
                                    ivLeftCallIcon.setImageResource(R.mipmap.f1)
                                }
                                // For call status -1 the text is chosen by hangUpType. Codes that
                                // are not listed get the same text as code 1. Statuses 0, 1 and 2
                                // each have their own text, and status 3 shows the call duration
                                // inserted into a format string.
                                if (giftAttachment.data.call.status == -1) {
                                    when (giftAttachment.data.call.hangUpType) {
                                        -10 -> {
                                            tvLeftCallStatus.setText(R.string.a3i)
                                        }

                                        -2 -> {
                                            tvLeftCallStatus.setText(R.string.a4a)
                                        }

                                        -1 -> {
                                            tvLeftCallStatus.setText(R.string.a2x)
                                        }

                                        0 -> {
                                            tvLeftCallStatus.setText(R.string.a3b)
                                        }

                                        1 -> {
                                            tvLeftCallStatus.setText(R.string.a1u)
                                        }

                                        2 -> {
                                            tvLeftCallStatus.setText(R.string.a6t)
                                        }

                                        3 -> {
                                            tvLeftCallStatus.setText(R.string.a5x)
                                        }

                                        4 -> {
                                            tvLeftCallStatus.setText(R.string.a10)
                                        }

                                        else -> {
                                            tvLeftCallStatus.setText(R.string.a1u)
                                        }
                                    }
                                } else if (giftAttachment.data.call.status == 0) {
                                    tvLeftCallStatus.setText(R.string.a2b)
                                } else if (giftAttachment.data.call.status == 1) {
                                    tvLeftCallStatus.setText(R.string.a1o)
                                } else if (giftAttachment.data.call.status == 2) {
                                    tvLeftCallStatus.setText(R.string.a22)
                                } else if (giftAttachment.data.call.status == 3) {
                                    tvLeftCallStatus.setText(mContext.getString(R.string.a3a, DurationFormatter.format(giftAttachment.data.call.duration)))
                                }
                            } else if (giftAttachment.type == -2) {
                                val ivUserPortrait = helper.getView<ImageView>(R.id.pp)
                                val tvNickname = helper.getView<TextView>(R.id.a6u)
                                val tvIntro = helper.getView<TextView>(R.id.a72)
                                val userGenderBg = helper.getView<LinearLayout>(R.id.t_)
                                val ivGender = helper.getView<ImageView>(R.id.pt)
                                val personMomentRecycler = helper.getView<RecyclerView>(R.id.zz)
                                ImageLoader.loadAvatar(mContext, giftAttachment.data.user.avatar, ivUserPortrait)
                                tvIntro.text = giftAttachment.data.user.intro
                                tvNickname.text = giftAttachment.data.user.nickname
                                // Only the exact value "M" selects the gender background and icon.
                                // Any other value, including null, leaves both unselected.
                                userGenderBg.isSelected = giftAttachment.data.user.gender == "M"
                                ivGender.isSelected = giftAttachment.data.user.gender == "M"
                                // With no album images the strip is hidden. Otherwise a new
                                // horizontal adapter is attached on each bind (the spacing only once).
                                val images = giftAttachment.data.albumBean?.data?.images

                                // A null album, null album data or an empty image list all hide
                                // the strip.
                                if (images.isNullOrEmpty()) {
                                    personMomentRecycler.visibility = View.GONE
                                } else {
                                    // A new horizontal layout manager and a new adapter are
                                    // installed on each bind, so the strip always shows this
                                    // message's album.
                                    personMomentRecycler.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
                                    val adapter = ImageGridAdapter()
                                    adapter.setOnItemClickListener(object : BaseBindingAdapter.OnItemClickListener<ImageItemBinding, ImagesBean> {
                                        override fun onItemClick(view: View, data: ImagesBean, position: Int, binding: ImageItemBinding) {
                                            // A video item opens the video preview screen, passing
                                            // the item's resource path under key_url. A null
                                            // resource path throws here.
                                            if (data.isVideo) {
                                                val context = mContext
                                                val resourcePath = data.resourcePath!!
                                                // 视频预览页
                                                val intent = Intent(context, VideoPreviewUI::class.java)
                                                intent.putExtra("key_url", resourcePath)
                                                context.startActivity(intent)
                                                if (context is Activity) {
                                                    // The same animation resource is used for the enter
                                                    // and exit transitions. It is applied only when the
                                                    // context is an Activity.
                                                    context.overridePendingTransition(R.anim.au, R.anim.au)
                                                }
                                            } else {
                                                // Videos are left out of the preview list, so the
                                                // tapped index is moved down by the videos before
                                                // it. Example: for [video, img, video, img], tapping
                                                // position 3 opens index 1.
                                                val selectList = ArrayList<LocalMedia>()
                                                // 选择全部的图片
                                                var videosBefore = 0
                                                // Only image entries are added to the preview list.
                                                // Videos before the tapped index are counted so that
                                                // the tapped position can be moved into that list.
                                                giftAttachment.data.albumBean?.data?.images!!.forEachIndexed { index, it ->
                                                    if (it.isVideo) {
                                                        if (index < position) videosBefore++
                                                    } else {
                                                        val media = LocalMedia()
                                                        media.path = it.image
                                                        selectList.add(media)
                                                    }
                                                }
                                                val context = mContext
                                                // This cast requires mContext to be an Activity. The
                                                // index passed is the tapped position minus the
                                                // videos before it.
                                                PictureSelectorHelper.selector.openPreview(context as Activity, selectList, 2, position - videosBefore)
                                            }
                                        }
                                    })
                                    adapter.setMaxCount(-1)
                                    personMomentRecycler.adapter = adapter
                                    adapter.setItems(giftAttachment.data.albumBean?.data?.images)
                                    // Item decorations add up on every call to addItemDecoration,
                                    // so the count check keeps the 6f gap from growing each time
                                    // the row is rebound.
                                    if (personMomentRecycler.itemDecorationCount == 0) personMomentRecycler.addItemDecoration(LinearSpaceItemDecoration().setSpace(6f))
                                    personMomentRecycler.visibility = View.VISIBLE
                                }
                                // A tap anywhere on the card container is forwarded as a user-info
                                // click.
                                helper.getView<View>(R.id.zp).throttleClick(1000L) { onUserInfoClick(this, helper, it) }
                            } else if (giftAttachment.type == 3) {
                                val user = giftAttachment.data.user
                                val ivAvatarInviteFrom = helper.getView<DefaultImageView>(R.id.nf)
                                ivAvatarInviteFrom.loadImage(user.portrait, R.mipmap.e8)
                                // The avatar's parent must be a View. Its outline is an oval sized
                                // to the parent's current width and height, and clipping to that
                                // outline makes the avatar container round.
                                val avatarContainer = ivAvatarInviteFrom.parent as View
                                avatarContainer.clipToOutline = true
                                avatarContainer.outlineProvider = object : ViewOutlineProvider() {
                                    override fun getOutline(view: View, outline: Outline) {
                                        outline.setOval(0, 0, view.width, view.height)
                                    }
                                }
                                // 动画：接听、钻石、tip
                                val btnAccept = helper.getView<View>(R.id.dr)
                                val btnCall = helper.getView<View>(R.id.dv)
                                val iconCall2 = helper.getView<View>(R.id.n5)
                                val iconCallLine1 = helper.getView<View>(R.id.n6)
                                val iconCallLine2 = helper.getView<View>(R.id.n7)

                                val tvTip = helper.getView<View>(R.id.a8s)
                                // When enabled, both buttons get their active backgrounds, the
                                // icon chain and the tip blink start, and taps are forwarded. When
                                // disabled, both animations are cleared, the buttons get their
                                // inactive backgrounds and their click listeners are removed, so
                                // taps are not forwarded.
                                if (callActionsEnabled) {
                                    btnAccept.setBackgroundResource(R.mipmap.dn)
                                    btnCall.setBackgroundResource(R.mipmap.dp)
                                    // 播放图标动画
                                    playCallIconAnimation(iconCall2, iconCallLine1, iconCallLine2)
                                    startTipBlink(tvTip)
                                    // 点击：直接回调
                                    btnAccept.throttleClick(1000L) { onAcceptClick(this, helper, it) }
                                    btnCall.throttleClick(1000L) { onCallClick(this, helper, it) }
                                } else {
                                    tvTip.clearAnimation()
                                    clearCallAnimations(iconCall2, iconCallLine1, iconCallLine2)
                                    btnAccept.setBackgroundResource(R.mipmap.dm)
                                    btnCall.setBackgroundResource(R.mipmap.invite_call_off)
                                    btnAccept.setOnClickListener(null)
                                    btnCall.setOnClickListener(null)
                                }
                            } else {
                                // A custom type without a matching branch shows the
                                // unknown-message text in the text view.
                                tvIMLeft.setText(R.string.a3e)
                            }

                        }
                    }

                    else -> {}
                }
            } else {
                // Outgoing messages show the right-hand user block and hide the left-hand one.
                llIMVideoRight?.updateBubble()
                civRightAvatar.throttleClick(1000L) { onRightAvatarClick(this, helper, it) }
                llLeftUser.visibility = View.GONE
                rlRightUser.visibility = View.VISIBLE
                // The send status decides which indicator is visible: a spinner while sending, a
                // retry icon on failure, or a read mark on success. Any other status hides all
                // three. Only the retry icon forwards taps.
                when (item.status) {


                    MsgStatusEnum.sending -> {
                        pbRightSending.visibility = View.VISIBLE
                        ivIMSend.visibility = View.GONE
                        ivRightRead.visibility = View.GONE
                    }

                    MsgStatusEnum.fail -> {
                        pbRightSending.visibility = View.GONE
                        ivIMSend.visibility = View.VISIBLE
                        ivRightRead.visibility = View.GONE
                        ivIMSend.throttleClick(1000L) { onRightStatusClick(this, helper, it) }
                    }

                    MsgStatusEnum.success -> {
                        pbRightSending.visibility = View.GONE
                        ivIMSend.visibility = View.GONE
                        ivRightRead.visibility = View.VISIBLE
                        // The read mark switches between two images depending on whether the other
                        // side has read the message.
                        if (item.isRemoteRead) {
                            ivRightRead.setBackgroundResource(R.mipmap.e2)
                        } else {
                            ivRightRead.setBackgroundResource(R.mipmap.e1)
                        }
                    }

                    else -> {
                        pbRightSending.visibility = View.GONE
                        ivIMSend.visibility = View.GONE
                        ivRightRead.visibility = View.GONE
                    }
                }

                civRightAvatar.showAvatar(item.fromAccount)
                val mineUser = MyApplication.getUserInfo()
                // The region icon for the user's own messages comes from the current user's
                // profile, so no fetch is needed.
                civRightRegion.setImageResource(mineUser.getRegionIv(mContext))
                when (item.msgType) {
                    MsgTypeEnum.text -> {
                        tvIMRight.text = item.content
                        if (MyApplication.getUserInfo().cuteId == 10000L) {
                            tvIMRight.setTextIsSelectable(true)
                        }
                        tvIMRight.throttleClick(1000L) { onRightTextClick(this, helper, it) }
                    }

                    // Uses the same sizing rules as the incoming image branch, but the image is
                    // loaded through AvatarLoader.
                    MsgTypeEnum.image -> {
                        val attachment = item.attachment as ImageAttachment
                        val deviceWidth = ContextUtils.getScreenWidth(mContext)
                        val maxSize = deviceWidth * 3 / 5
                        val width : Int
                        val height : Int
                        if (StringFormatter.isNotEmpty(attachment.path)) {
                            val degree = ImageUtils.getRotateDegree(attachment.path)
                            if (degree == 90 || degree == 270) {
                                width = attachment.height
                                height = attachment.width
                            } else {
                                width = attachment.width
                                height = attachment.height
                            }
                        } else {
                            width = attachment.width
                            height = attachment.height
                        }

                        if (width < maxSize && height < maxSize) {
                            ivIMRight.layoutParams.width = width
                            ivIMRight.layoutParams.height = height
                        } else {
                            ivIMRight.layoutParams.width = maxSize
                            val h = (maxSize * (height.toDouble() / width.toDouble())).toInt()
                            val maxH = 1000
                            ivIMRight.layoutParams.height = if (h > maxH) maxH else h
                        }

                        if (StringFormatter.isNotEmpty(attachment.path)) {
                            AvatarLoader.load(mContext, ivIMRight, attachment.path)
                        } else if (StringFormatter.isNotEmpty(attachment.url)) {
                            AvatarLoader.load(mContext, ivIMRight, attachment.url)
                        }
                        ivIMRight.throttleClick(1000L) { onRightImageClick(this, helper, it) }
                    }

                    MsgTypeEnum.audio -> {
                        val audioAttachment = item.attachment
                        // The same truncation to whole seconds applies as on the incoming side.
                        // Outgoing audio has no unread dot.
                        tvRightAudioDuration.text =
                            ((audioAttachment as AudioAttachment).duration / 1000).toString() + "\""
                        llRightVideo.throttleClick(1000L) { onRightAudioClick(this, helper, it) }
                    }

                    MsgTypeEnum.custom -> {
                        val thisItem = item.attachment
                        if (item.attachment != null) {
                            val attachment = thisItem as GiftAttachment
                            if (attachment.data == null) {
                                tvIMRight.setText(R.string.a3e)
                            } else if (attachment.type == 1) {
                                tvRightGiftName.text = StringFormatter.format(ContextUtils.getString(mContext, R.string.a3f), attachment.data.number, attachment.data.gift.name)
                                tvRightGiftValue.text = StringFormatter.format(ContextUtils.getString(mContext, R.string.a3g), attachment.data.gift.value)
                                AvatarLoader.load(mContext, ivRightGiftIcon, attachment.data.gift.icon)
                                // Outgoing gifts never show the income row.
                                llGiftPrice.setVisibility(View.GONE)
                                helper.getView<View>(R.id.t5).throttleClick(1000L) { onRightGiftClick(this, helper, it) }
                            } else if (attachment.type == 2) {
                                llIMVideoRight.throttleClick(1000L) { onRightVideoClick(this, helper, it) }
                                // Uses the same payer and income rule as incoming calls to decide
                                // whether the price row is shown.
                                if (attachment.data.call.payUserId == MyApplication.getUserInfo().id || attachment.data.call.diamondIncome <= 0) {
                                    llGiftPrice.visibility = View.GONE
                                } else {
                                    llGiftPrice.visibility = View.VISIBLE
                                    tvGiftIncome.text = StringFormatter.format(ContextUtils.getString(mContext, R.string.a3v), NumberFormatter.formatNumber(attachment.data.call.diamondIncome, 1))

                                    if (attachment.data.call.type == 1) {
                                        ivCallCoin.setImageResource(R.mipmap.dq)
                                    } else {
                                        ivCallCoin.setImageResource(R.mipmap.dr)
                                    }
                                }
                                if (attachment.data.call.type == 1) {
                                    ivRightCallIcon.setImageResource(R.mipmap.ey)
                                } else {
                                    ivRightCallIcon.setImageResource(R.mipmap.f2)
                                }
                                // Works like the incoming status mapping, except that here
                                // statuses 0 and 1 share one text.
                                if (attachment.data.call.status == -1) {
                                    when (attachment.data.call.hangUpType) {
                                        -10 -> {
                                            tvRightCallStatus.setText(R.string.a3i)
                                        }

                                        -2 -> {
                                            tvRightCallStatus.setText(R.string.a4a)
                                        }

                                        -1 -> {
                                            tvRightCallStatus.setText(R.string.a2x)
                                        }

                                        0 -> {
                                            tvRightCallStatus.setText(R.string.a3b)
                                        }

                                        1 -> {
                                            tvRightCallStatus.setText(R.string.a1u)
                                        }

                                        2 -> {
                                            tvRightCallStatus.setText(R.string.a68)
                                        }

                                        3 -> {
                                            tvRightCallStatus.setText(R.string.a5x)
                                        }

                                        4 -> {
                                            tvRightCallStatus.setText(R.string.a10)
                                        }

                                        else -> {
                                            tvRightCallStatus.setText(R.string.a1u)
                                        }
                                    }
                                } else if (attachment.data.call.status == 0) {
                                    tvRightCallStatus.setText(R.string.a2b)
                                } else if (attachment.data.call.status == 1) {
                                    tvRightCallStatus.setText(R.string.a2b)
                                } else if (attachment.data.call.status == 2) {
                                    tvRightCallStatus.setText(R.string.a22)
                                } else if (attachment.data.call.status == 3) {
                                    tvRightCallStatus.setText(mContext.getString(R.string.a3a, DurationFormatter.format(attachment.data.call.duration)))
                                }
                            } else {
                                tvIMRight.setText(R.string.a3e)
                            }
                        }
                    }

                    else -> {}
                }

            }
            // The callback extension is parsed as a BaseBean. The note is shown only when code is
            // 200 and msg is not empty. Any other code, an empty msg or a parse exception hides
            // it. For example, a code of 200 with the text "ok" shows "ok", and a code of 500
            // hides the note.
            if (StringFormatter.isNotEmpty(item.callbackExtension)) {
                try {
                    val bean = JsonUtils.fromJson(item.callbackExtension, BaseBean::class.java)
                    if (bean.code == 200 && StringFormatter.isNotEmpty(bean.msg)) {
                        tvCallback?.visibility = View.VISIBLE
                        tvCallback?.text = bean.msg
                    } else {

                        tvCallback?.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    tvCallback?.visibility = View.GONE
                }
            } else {
                tvCallback?.visibility = View.GONE
            }
        }

    }

    // 防重复点击：间隔时间内的再次点击被忽略
    private inline fun View.throttleClick(interval: Long, listener: View.OnClickListener) {
        // The handler passes the view the listener is attached to, not the view Android reports,
        // so the forwarded view is always this one.
        val target = this
        setOnClickListener(object : View.OnClickListener {
            // Each call to throttleClick creates a new listener with its own timer starting at 0,
            // so the first tap after each bind goes through.
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                val now = System.currentTimeMillis()
                // The comparison is strict. With a 1000 ms interval, taps at t, t+600, t+1000 and
                // t+1100 pass only at t and t+1100, and a dropped tap does not restart the
                // interval.
                if (now - lastClickTime > interval) {
                    lastClickTime = now
                    listener.onClick(target)
                }
            }
        })
    }

    /**
     * Every forwarder passes this adapter, the tapped view and the holder's layout position. The
     * position is read at tap time, not at bind time, so it follows rows that were inserted or
     * removed after the bind.
     */
    private fun onRightStatusClick(imAdapter: IMAdapter, helper: BaseViewHolder, it: View) {
        itemChildClickListener?.onItemChildClick(imAdapter, it, helper.layoutPosition)

    }

    private fun onLeftStatusClick(imAdapter: IMAdapter, helper: BaseViewHolder, it: View) {
        // Requires a listener to be set before the first tap, because the !! operator throws when
        // itemChildClickListener is still null. The same holds for the other forwarders that use
        // !!.
        itemChildClickListener!!.onItemChildClick(imAdapter, it, helper.layoutPosition)
    }

    private fun onRightTextClick(imAdapter: IMAdapter, helper: BaseViewHolder, it: View) {
        itemChildClickListener!!.onItemChildClick(imAdapter, it, helper.layoutPosition)
    }

    private fun onRightGiftClick(imAdapter: IMAdapter, helper: BaseViewHolder, it: View) {
        itemChildClickListener!!.onItemChildClick(imAdapter, it, helper.layoutPosition)
    }

    private fun onLeftGiftClick(imAdapter: IMAdapter, helper: BaseViewHolder, it: View) {
        itemChildClickListener!!.onItemChildClick(imAdapter, it, helper.layoutPosition)
    }

    /**
     * Fired by taps on the user-card container.
     */
    private fun onUserInfoClick(imAdapter: IMAdapter, helper: BaseViewHolder, it: View) {
        itemChildClickListener?.onItemChildClick(imAdapter, it, helper.layoutPosition)
    }

    /**
     * Fired only while call actions are enabled, because the disabled state removes the listeners
     * of the invite buttons.
     */
    private fun onAcceptClick(imAdapter: IMAdapter, helper: BaseViewHolder, it: View) {
        itemChildClickListener?.onItemChildClick(imAdapter, it, helper.layoutPosition)
    }

    private fun onCallClick(imAdapter: IMAdapter, helper: BaseViewHolder, it: View) {
        itemChildClickListener?.onItemChildClick(imAdapter, it, helper.layoutPosition)
    }

    private fun onLeftTextClick(imAdapter: IMAdapter, helper: BaseViewHolder, it: View) {
        itemChildClickListener!!.onItemChildClick(imAdapter, it, helper.layoutPosition)
    }

    private fun onRightVideoClick(imAdapter: IMAdapter, helper: BaseViewHolder, it: View) {
        itemChildClickListener?.onItemChildClick(imAdapter, it, helper.layoutPosition)
    }

    /**
     * Fired by taps on the incoming call bubble.
     */
    private fun onLeftVideoClick(imAdapter: IMAdapter, helper: BaseViewHolder, it: View) {
        itemChildClickListener?.onItemChildClick(imAdapter, it, helper.layoutPosition)
    }

    private fun onRightAudioClick(imAdapter: IMAdapter, helper: BaseViewHolder, it: View) {
        itemChildClickListener?.onItemChildClick(imAdapter, it, helper.layoutPosition)
    }

    /**
     * Fired by taps on the incoming audio bubble. The unread dot is not changed here.
     */
    private fun onLeftAudioClick(imAdapter: IMAdapter, helper: BaseViewHolder, it: View) {
        itemChildClickListener?.onItemChildClick(imAdapter, it, helper.layoutPosition)
    }

    private fun onRightImageClick(imAdapter: IMAdapter, helper: BaseViewHolder, it: View) {
        itemChildClickListener?.onItemChildClick(imAdapter, it, helper.layoutPosition)
    }

    private fun onLeftImageClick(imAdapter: IMAdapter, helper: BaseViewHolder, it: View) {
        itemChildClickListener?.onItemChildClick(imAdapter, it, helper.layoutPosition)
    }

    private fun onRightAvatarClick(imAdapter: IMAdapter, helper: BaseViewHolder, it: View) {
        itemChildClickListener?.onItemChildClick(imAdapter, it, helper.layoutPosition)
    }

    /**
     * Fired by taps on the incoming avatar. Its throttled listener is installed on every bind of
     * an incoming message.
     */
    private fun onLeftAvatarClick(imAdapter: IMAdapter, helper: BaseViewHolder, it: View) {
        itemChildClickListener?.onItemChildClick(imAdapter, it, helper.layoutPosition)
    }

}
