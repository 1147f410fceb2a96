/*
 * Shows each string item as the text of a single TextView in the s7 row layout.
 */
package com.syveza.app.mvp.ui.adapter

import android.widget.TextView
import app.cylatix.candy.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class MoreDialogAdapter : BaseQuickAdapter<String,BaseViewHolder>(R.layout.s7){
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.getView<TextView>(R.id.a56).text = item
    }
}
