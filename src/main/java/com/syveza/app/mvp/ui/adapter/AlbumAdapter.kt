package com.syveza.app.mvp.ui.adapter

import android.view.View
import android.widget.ImageView
import app.cylatix.candy.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syveza.app.mvp.bean.ImagesBean
import image.ImageLoader

/** The profile album: one tile a photo with its delete mark (R.id.zq); an item with no image is the "add" tile. */
class AlbumAdapter : BaseQuickAdapter<ImagesBean, BaseViewHolder>(R.layout.item_album) {

    override fun convert(helper: BaseViewHolder, item: ImagesBean) {
        val tile = helper.getView<ImageView>(R.id.ok)
        if (item.image.isNullOrEmpty()) {
            tile.setImageResource(android.R.drawable.ic_input_add)
        } else {
            ImageLoader.loadImage(mContext, item.image, tile)
        }
        helper.getView<ImageView>(R.id.zq).visibility = if (item.image.isNullOrEmpty()) View.GONE else View.VISIBLE
        helper.addOnClickListener(R.id.zq)
    }
}
