package com.syveza.app.mvp.ui.adapter

import android.view.View
import android.widget.ImageView
import app.cylatix.candy.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.luck.picture.lib.entity.LocalMedia
import image.ImageLoader

/** The report's pictures: tiles (R.id.ok) with a delete mark (R.id.zq); an item with no path is the "add" tile. */
class AnonAlbumAdapter : BaseQuickAdapter<LocalMedia, BaseViewHolder>(R.layout.item_album) {

    override fun convert(helper: BaseViewHolder, item: LocalMedia) {
        val tile = helper.getView<ImageView>(R.id.ok)
        if (item.path.isNullOrEmpty()) {
            tile.setImageResource(android.R.drawable.ic_input_add)
        } else {
            ImageLoader.loadImage(mContext, item.path, tile)
        }
        helper.getView<ImageView>(R.id.zq).visibility = if (item.path.isNullOrEmpty()) View.GONE else View.VISIBLE
        helper.addOnClickListener(R.id.ok).addOnClickListener(R.id.zq)
    }
}
