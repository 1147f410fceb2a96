/*
 * Binds each VipBannerBean in a quick-adapter list to one row of layout R.layout.bi, showing the
 * bean's icon, title and text in that row's image and two text views.
 */
package com.syveza.app.mvp.ui.adapter

import android.widget.ImageView
import android.widget.TextView

import app.cylatix.candy.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syveza.app.mvp.bean.VipBannerBean


class PlusIntroduceAdapter : BaseQuickAdapter<VipBannerBean, BaseViewHolder>(R.layout.bi) {
    /**
     * With a null holder the views stay null, and with a null bean the apply block is skipped, so
     * the row is left unchanged.
     */
    override fun convert(holder: BaseViewHolder?, bean: VipBannerBean?) {
        val ivIcon = holder?.getView<ImageView>(R.id.pd)
        val tvTip1 = holder?.getView<TextView>(R.id.a8b)
        val tvTip2 = holder?.getView<TextView>(R.id.a5b)
        bean?.apply {
            // icon must be a drawable resource id, since setImageResource takes one.
            ivIcon?.setImageResource(icon)
            tvTip1?.setText(title)
            tvTip2?.text = text
        }
    }
}
