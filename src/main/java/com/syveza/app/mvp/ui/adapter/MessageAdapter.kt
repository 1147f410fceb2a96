/*
 * Binds each recent conversation to a reusable list row: avatar, unread badge, name, region and
 * VIP icons, time, a preview of the last message and a sticky-top background. Name and icons come
 * from the locally cached profile when it has an extension. Otherwise a fetch is started, and one
 * of two nested callbacks fills the row later. That callback checks the contact id kept in the
 * name view's tag, so a late answer cannot land on a row now showing someone else. The preview is
 * chosen by message type and can then be replaced by a match marker read from the latest message's
 * remote extension.
 */
package com.syveza.app.mvp.ui.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.cylatix.candy.R
import com.base.common.view.CircleImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syveza.app.im.custom.GiftAttachment
import com.syveza.app.mvp.bean.NimUserInfoExtend
import com.syveza.app.mvp.view.HeadRadiuImageView
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.friend.FriendService
import com.netease.nimlib.sdk.friend.model.Friend
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.uinfo.UserService
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import d5.DurationFormatter
import utils.ContextUtils
import utils.JsonUtils
import utils.StringFormatter
import java.util.ArrayList

/**
 * convert runs on every bind, including when a scrolled-out row is reused for another contact.
 * That is why visibilities, text colors and the background are set in every branch.
 */
class MessageAdapter : BaseQuickAdapter<RecentContact, BaseViewHolder>(R.layout.rz){
    override fun convert(helper: BaseViewHolder, item: RecentContact) {
        val ivHead = helper.getView<HeadRadiuImageView>(R.id.gc)
        val tvNum = helper.getView<TextView>(R.id.a9b)
        val tvName = helper.getView<TextView>(R.id.a7g)
        val ivVip = helper.getView<ImageView>(R.id.px)
        val tvTime = helper.getView<TextView>(R.id.a8r)
        val tvMessage = helper.getView<TextView>(R.id.a5p)
        val llRoot = helper.getView<ConstraintLayout>(R.id.tg)
        val ivRegion = helper.getView<CircleImageView>(R.id.gl)

        //更新显示头像
        ivHead.showAvatar(item.contactId)
        // The row's contact, so a profile fetch answering after the row is reused writes nothing.
        tvName.tag = item.contactId

        //未读消息
        if(item.unreadCount > 0){
            // Counts above 99 are capped, e.g. 150 shows "99+", 42 shows "42", and 0 hides the
            // badge entirely.
            if(item.unreadCount > 99){
                tvNum.text = "99+"
            }else{
                tvNum.text = item.unreadCount.toString()
            }
            tvNum.visibility = View.VISIBLE
        }else{
            tvNum.visibility = View.GONE
        }

        //更新用户信息
        val friendService = NIMClient.getService(FriendService::class.java)
        // Friends and strangers follow the same cache-or-fetch pattern. The difference is that a
        // friend's alias, when not null, always wins over the profile name.
        if(friendService.isMyFriend(item.contactId)){
            //朋友
            val friend = friendService.getFriendByAccount(item.contactId)
            // The alias is written first. The profile name replaces it below only when the alias
            // is null and the cached profile has an extension.
            tvName.text = StringFormatter.toSafeString(friend.alias)
            val userService = NIMClient.getService(UserService::class.java)
            val userInfo = userService.getUserInfo(item.contactId)
            // A cached profile with an empty extension is treated like a missing one. It is
            // fetched again rather than used, because the region and VIP icons can only come from
            // the extension.
            if(userInfo != null && StringFormatter.isNotEmpty(userInfo.extension)){
                if(friend.alias == null){
                    tvName.text = StringFormatter.toSafeString(userInfo.name)
                }
                val bean = JsonUtils.fromJson(userInfo.extension,NimUserInfoExtend::class.java)
                ivRegion.visibility = View.VISIBLE
                ivRegion.setImageResource(bean.getRegionIv(mContext))
                // The VIP icon shows for any positive level, e.g. vipLevel 3 shows it and 0 hides
                // it.
                if(bean.vipLevel > 0){
                    ivVip.visibility = View.VISIBLE
                }else{
                    ivVip.visibility = View.GONE
                }
            }else{
                //获取用户信息
                ivRegion.visibility = View.GONE
                // Both icons are hidden before the fetch, so a reused row never shows the previous
                // contact's region or VIP while the answer is pending. Only the callback can show
                // them again.
                ivVip.visibility = View.GONE
                val accounts: MutableList<String> = ArrayList()
                accounts.add(item.contactId)
                // The fetch answers later; the callback writes into the views handed to it here
                // only while they still show this contact.
                NIMClient.getService(UserService::class.java).fetchUserInfo(accounts).setCallback(
                    FriendInfoCallback(friend,tvName,ivRegion,this,ivVip)
                )
            }
        }else{
            //陌生人
            val userService = NIMClient.getService(UserService::class.java)
            val userInfo = userService.getUserInfo(item.contactId)
            // Same cache rule as for friends, but the name here comes only from the profile, with
            // no alias to fall back on.
            if(userInfo != null && StringFormatter.isNotEmpty(userInfo.extension)){
                tvName.text = StringFormatter.toSafeString(userInfo.name)
                val bean = JsonUtils.fromJson(userInfo.extension,NimUserInfoExtend::class.java)
                ivRegion.visibility = View.VISIBLE
                ivRegion.setImageResource(bean.getRegionIv(mContext))
                if(bean.vipLevel > 0){
                    ivVip.visibility = View.VISIBLE
                }else{
                    ivVip.visibility = View.GONE
                }
            }else{
                //获取用户信息
                ivRegion.visibility = View.GONE
                ivVip.visibility = View.GONE
                val accounts: MutableList<String> = ArrayList()
                accounts.add(item.contactId)
                NIMClient.getService(UserService::class.java).fetchUserInfo(accounts).setCallback(
                    StrangerInfoCallback(tvName, ivRegion, this, ivVip)
                )
            }
        }

        //更新时间
        tvTime.text = DurationFormatter.formatTime(item.time)

        //更新内容
        tvMessage.setTextColor(ContextUtils.getColor(mContext,R.color.bs))
        // The text color was reset to the default just above. Branches that set no color of their
        // own (tip, gift, unknown, plain content) therefore never keep a color left over from the
        // row's previous contact.
        when(item.msgType){
            MsgTypeEnum.image ->{
                tvMessage.setTextColor(Color.parseColor("#FFBB37"))
                tvMessage.setText(R.string.a5m)
            }
            MsgTypeEnum.audio ->{
                tvMessage.setTextColor(Color.parseColor("#FFBB37"))
                tvMessage.setText(R.string.a5j)
            }
            MsgTypeEnum.tip ->{
                tvMessage.setText(R.string.a5n)
            }
            MsgTypeEnum.custom ->{
                if(item.attachment != null){
                    // Custom messages with an attachment are read as a GiftAttachment. Its type
                    // picks the preview, and any type other than 1, 2 or 3 falls back to the raw
                    // content.
                    val bean = item.attachment as GiftAttachment
                    when(bean.type){
                        1 ->{
                            //礼物显示
                            tvMessage.text = StringFormatter.format(ContextUtils.getString(mContext,R.string.a3f),bean.data.number,bean.data.gift.name)
                        }
                        2 ->{
                            //语音或视频
                            tvMessage.setTextColor(Color.parseColor("#28DC22"))
                            // Only call.type 1 selects a5o; every other value selects a5p.
                            if(bean.data.call.type == 1){
                                tvMessage.setText(R.string.a5o)
                            }else{
                                tvMessage.setText(R.string.a5p)
                            }
                        }
                        3 ->{
                            tvMessage.setTextColor(Color.parseColor("#28DC22"))
                            tvMessage.setText(R.string.a5k)
                        }
                        else ->{
                            //未知自定义类型
                            tvMessage.text = item.content
                        }
                    }
                }else{
                    tvMessage.text = item.content
                }
            }
            else ->{
                tvMessage.text = item.content
            }
        }
        //更新置顶
        val msgService = NIMClient.getService(MsgService::class.java)
        // Sticky sessions get the t0 background. Resource 0 clears it for other sessions, so a
        // reused row does not keep a highlight it no longer has.
        if(msgService.isStickTopSession(item.contactId,item.sessionType)){
            llRoot.setBackgroundResource(R.drawable.t0)
        }else{
            llRoot.setBackgroundResource(0)
        }
        
        //更新匹配
        if(StringFormatter.isNotEmpty(item.recentMessageId)){
            // The latest message is looked up synchronously by its id. Its remote extension "type"
            // equal to "match" overrides both the color and the text chosen by the when above, so
            // this step must stay after it.
            val list = msgService.queryMessageListByUuidBlock(listOf(item.recentMessageId))
            if(list.size > 0){
                if(list.first().remoteExtension != null && list.first().remoteExtension["type"] == "match"){
                    tvMessage.setTextColor(ContextUtils.getColor(mContext,R.color.dt))
                    tvMessage.text = "[\uD83D\uDC8F" + ContextUtils.getString(mContext,R.string.a5l) + "]"
                }
            }
        }
        // The avatar is registered as a child-click target, so the adapter's item-child click
        // listener receives avatar taps separately from row taps.
        helper.addOnClickListener(R.id.gc)

    }

    /**
     * Holds the friend and the row's views, and applies the fetched profile only if the row still
     * shows the same contact. The alias rule from convert still applies: a non-null alias is never
     * replaced by the profile name or the placeholder.
     */
    class FriendInfoCallback(private val friend:Friend,private val tvName:TextView,private val ivRegion:CircleImageView,
                             private val adapter:MessageAdapter,private val ivVip:ImageView) : RequestCallback<List<NimUserInfo>> {
        /**
         * Captured once at construction from the tag convert set just before creating this
         * callback. Setting the tag after the fetch starts would make every check below compare
         * against the wrong account.
         */
        private val account = tvName.tag
        override fun onSuccess(param: List<NimUserInfo>) {
            // If the row has since been rebound, its tag holds another contact id, so this stale
            // answer is dropped without touching the views.
            if(tvName.tag != account) return
            if(param.isNotEmpty()){
                // For a non-empty result only the first entry is used, since the request carried
                // exactly one account.
                if(friend.alias == null){
                    tvName.text = StringFormatter.toSafeString(param[0].name)
                }
                // A successful result with an empty extension updates only the name. The icons
                // stay hidden as convert left them.
                if(StringFormatter.isNotEmpty(param[0].extension)){
                    val bean = JsonUtils.fromJson(param[0].extension,NimUserInfoExtend::class.java)
                    ivRegion.visibility = View.VISIBLE
                    ivRegion.setImageResource(bean.getRegionIv(adapter.mContext))
                    if(bean.vipLevel > 0){
                        ivVip.visibility = View.VISIBLE
                    }else{
                        ivVip.visibility = View.GONE
                    }
                }
            }else{
                // An empty result, a failure and an exception all end the same way: placeholder
                // name unless an alias exists, region icon hidden, VIP icon left hidden from the bind.
                if(friend.alias == null){
                    tvName.setText(R.string.a8a)
                }
                ivRegion.visibility = View.GONE
            }
        }
        override fun onException(exception: Throwable?) {
            if(tvName.tag != account) return
            if(friend.alias == null){
                tvName.setText(R.string.a8a)
            }
            ivRegion.visibility = View.GONE
        }
        override fun onFailed(code: Int) {
            if(tvName.tag != account) return
            if(friend.alias == null){
                tvName.setText(R.string.a8a)
            }
            ivRegion.visibility = View.GONE
        }
    }

    /**
     * Same guard and flow as FriendInfoCallback, without an alias. The fetched name, or the a8a
     * placeholder on an empty result, failure or exception, always replaces the name text.
     */
    class StrangerInfoCallback(private val tvName:TextView,private val ivRegion:CircleImageView, private val adapter:MessageAdapter, private val ivVip:ImageView) : RequestCallback<List<NimUserInfo>> {
        private val account = tvName.tag
        override fun onSuccess(param: List<NimUserInfo>) {
            if(tvName.tag != account) return
            if(param.isNotEmpty()){
                // Unlike the friend path, the name is written unconditionally, even when the
                // extension turns out empty and the icons stay hidden.
                tvName.text = StringFormatter.toSafeString(param[0].name)
                if(StringFormatter.isNotEmpty(param[0].extension)){
                    val bean = JsonUtils.fromJson(param[0].extension,NimUserInfoExtend::class.java)
                    ivRegion.visibility = View.VISIBLE
                    ivRegion.setImageResource(bean.getRegionIv(adapter.mContext))
                    if(bean.vipLevel > 0){
                        ivVip.visibility = View.VISIBLE
                    }else{
                        ivVip.visibility = View.GONE
                    }
                }
            }else{
                tvName.setText(R.string.a8a)
                ivRegion.visibility = View.GONE
            }
        }
        override fun onException(exception: Throwable?) {
            if(tvName.tag != account) return
            tvName.setText(R.string.a8a)
            ivRegion.visibility = View.GONE
        }
        override fun onFailed(code: Int) {
            if(tvName.tag != account) return
            tvName.setText(R.string.a8a)
            ivRegion.visibility = View.GONE
        }
    }
    
}
