/*
 * Fills a payment channel row. The discount tag, display name and icon come from the channel, and
 * the amount is the price symbol followed directly by its money value.
 */
package com.syveza.app.mvp.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import app.cylatix.candy.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syveza.app.mvp.bean.RechargeBean
import image.AvatarLoader

class RechargePayTypeAdapter : BaseQuickAdapter<RechargeBean.ChannelBean, BaseViewHolder>(R.layout.sw){
    override fun convert(helper: BaseViewHolder, item: RechargeBean.ChannelBean) {
        val tvTag = helper.getView<TextView>(R.id.a85)
        val tvName = helper.getView<TextView>(R.id.a83)
        val tvMoney = helper.getView<TextView>(R.id.a84)
        val ivIcon = helper.getView<ImageView>(R.id.q5)
        tvTag.text = item.channel?.discountText
        // Symbol and amount are joined with no separator, e.g. symbol "$" and money "4.99" display
        // as "$4.99".
        tvMoney.text = "${item.price?.symbol}${item.price?.money}"
        // The channel's icon reference is passed straight to AvatarLoader, which loads it into
        // ivIcon using the adapter's context.
        AvatarLoader.load(mContext,ivIcon,item.channel?.icon)
        tvName.text = item.channel?.displayName
    }
}
