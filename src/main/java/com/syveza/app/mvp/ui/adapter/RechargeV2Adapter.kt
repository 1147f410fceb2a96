/*
 * Binds one recharge tier in one of two layouts. First-time-only tiers use their own layout; all
 * others use the regular layout with a rank badge. Both show the same total coin figure, and the
 * price comes from the tier's first payment channel. The layout that is not used is hidden rather
 * than updated, so only the visible layout's views hold this tier's values.
 */
package com.syveza.app.mvp.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.cylatix.candy.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syveza.app.mvp.bean.RechargeBean

class RechargeV2Adapter : BaseQuickAdapter<RechargeBean.RechargeItemBean,BaseViewHolder>(R.layout.sx){
    override fun convert(helper: BaseViewHolder, item: RechargeBean.RechargeItemBean) {
        val tvNum = helper.getView<TextView>(R.id.a87)
        val ivBadge = helper.getView<ImageView>(R.id.rp)
        val tvMoney = helper.getView<TextView>(R.id.a7o)
        val tvFirstMoney = helper.getView<TextView>(R.id.a7p)
        val tvFirstGold = helper.getView<TextView>(R.id.a7t)
        val llRegular = helper.getView<View>(R.id.a2r)
        val llFirstTime = helper.getView<View>(R.id.a2s)
        // Both layout visibilities are set in each branch, so a reused row switching between tier
        // kinds never shows both.
        if(item.firstTimeOnly){
            llRegular.visibility = View.GONE
            llFirstTime.visibility = View.VISIBLE
            val bean = item.channelList?.firstOrNull()
            // INVISIBLE rather than GONE keeps the price slot's space when no channel exists, so
            // the row's layout does not shift.
            tvFirstMoney?.visibility = if(bean == null) View.INVISIBLE else View.VISIBLE

            // The displayed total adds all three amounts, e.g. gold 100, firstGoldBonus 20 and
            // bonus 10 show "130".
            tvFirstGold.text = (item.gold + item.firstGoldBonus + item.bonus).toString()
            if(bean != null && tvFirstMoney != null){
                //只显示一个价格
                tvFirstMoney.text = "${bean.price?.symbol}${bean.price?.money}"
            }

        }else{
            llRegular.visibility = View.VISIBLE
            llFirstTime.visibility = View.GONE
            tvNum.text = (item.gold + item.firstGoldBonus + item.bonus).toString()
            // The badge follows the row's position, not the tier. Positions 0 to 4 each get their
            // own image, and every later position shares it.
            when(helper.layoutPosition){
                0 -> { ivBadge.setImageResource(R.mipmap.io) }
                1 -> { ivBadge.setImageResource(R.mipmap.ip) }
                2 -> { ivBadge.setImageResource(R.mipmap.iq) }
                3 -> { ivBadge.setImageResource(R.mipmap.ir) }
                4 -> { ivBadge.setImageResource(R.mipmap.`is`) }
                else -> { ivBadge.setImageResource(R.mipmap.it) }
            }
            tvNum.visibility = View.VISIBLE
            val bean = item.channelList?.firstOrNull()
            // As in the first-time layout, a tier without channels keeps an invisible price slot,
            // and only the first channel's price is ever shown.
            tvMoney?.visibility = if(bean == null) View.INVISIBLE else View.VISIBLE
            if(bean != null && tvMoney != null){
                //只显示一个价格
                tvMoney.text = "${bean.price?.symbol}${bean.price?.money}"
            }
        }
    }
}
