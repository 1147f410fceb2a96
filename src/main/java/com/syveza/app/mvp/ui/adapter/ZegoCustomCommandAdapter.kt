package com.syveza.app.mvp.ui.adapter

import android.graphics.Color
import android.widget.TextView
import app.cylatix.candy.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.syveza.app.mvp.bean.ZegoCustomCommandBean

/** The chat lines of a call: mine in white, the other side's in pink; the translation instead of the text unless the original is asked for. */
class ZegoCustomCommandAdapter : BaseQuickAdapter<ZegoCustomCommandBean, BaseViewHolder>(R.layout.item_call_message) {

    private var showOriginal = true

    fun setShowOriginal(showOriginal: Boolean) {
        this.showOriginal = showOriginal
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: ZegoCustomCommandBean) {
        val text = helper.getView<TextView>(R.id.call_message_text)
        text.text = if (showOriginal || item.translation.isNullOrEmpty()) item.content else item.translation
        text.setTextColor(if (item.direction == MsgDirectionEnum.Out) Color.WHITE else Color.parseColor("#FF9BAC"))
    }
}
