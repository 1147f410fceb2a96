package com.syveza.app.mvp.ui.adapter

import android.graphics.Color
import android.widget.TextView
import app.cylatix.candy.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syveza.app.mvp.bean.SelectJobsBean

/** The left column of a two-level pick: the chosen group on a white row. */
class JobsLeftAdapter : BaseQuickAdapter<SelectJobsBean.Item, BaseViewHolder>(R.layout.item_pick_name) {
    private var selected: String? = null

    fun setSelected(name: String) {
        selected = name
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: SelectJobsBean.Item) {
        val name = helper.getView<TextView>(R.id.pick_name)
        name.text = item.name
        helper.itemView.setBackgroundColor(if (item.name == selected) Color.WHITE else Color.parseColor("#F6F6F6"))
    }
}
