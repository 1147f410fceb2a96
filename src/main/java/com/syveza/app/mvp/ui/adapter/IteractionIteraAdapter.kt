package com.syveza.app.mvp.ui.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.cylatix.candy.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syveza.app.mvp.bean.NotificationListBean
import common.MessageType
import image.ImageLoader

/**
 * One interactive notice a row: who did it, what they did, and the text it concerns (a liked post's
 * text, with its translate label). Taps on the avatar, the chat button and the translate label reach
 * the item-child click listener.
 */
class IteractionIteraAdapter : BaseQuickAdapter<NotificationListBean, BaseViewHolder>(R.layout.interaction_row) {
    override fun convert(helper: BaseViewHolder, item: NotificationListBean) {
        val user = item.users?.firstOrNull()
        ImageLoader.loadImage(mContext, user?.avatar, helper.getView<ImageView>(R.id.gc), R.mipmap.at)
        helper.getView<TextView>(R.id.a7g).text = user?.nickname
        helper.getView<TextView>(R.id.interaction_action).text = when (item.itemType) {
            MessageType.TYPE_LIKE -> mContext.getString(R.string.feed_notice_like)
            MessageType.TYPE_FOLLOW -> mContext.getString(R.string.feed_notice_follow)
            else -> ""
        }
        val content = helper.getView<TextView>(R.id.a7f)
        content.text = if (item.isShowTranslate) item.postContent else item.content
        content.visibility = if (item.content.isNullOrEmpty()) View.GONE else View.VISIBLE
        val translate = helper.getView<TextView>(R.id.a99)
        translate.visibility = content.visibility
        translate.setCompoundDrawablesRelativeWithIntrinsicBounds(if (item.translateStatus) R.mipmap.d_ else R.mipmap.d9, 0, 0, 0)
        translate.setTextColor(Color.parseColor(if (item.translateStatus) "#999999" else "#D29BFC"))
        translate.setText(if (item.translateStatus) R.string.th else if (item.isShowTranslate) R.string.tg else R.string.tf)
        helper.addOnClickListener(R.id.gc).addOnClickListener(R.id.zh).addOnClickListener(R.id.a99)
    }
}
