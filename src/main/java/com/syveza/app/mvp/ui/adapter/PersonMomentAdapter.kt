/*
 * Binds moment thumbnails for a profile: each image is loaded with e8 as its placeholder, and a
 * marker icon is shown only for entries whose video flag is 1.
 */
package com.syveza.app.mvp.ui.adapter

import android.view.View
import android.widget.ImageView
import app.cylatix.candy.R
import app.cylatix.syveza.view.DefaultImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syveza.app.mvp.bean.ImagesBean

class PersonMomentAdapter : BaseQuickAdapter<ImagesBean, BaseViewHolder>(R.layout.bl){
    override fun convert(helper: BaseViewHolder, item: ImagesBean) {
        val ivImage = helper.getView<DefaultImageView>(R.id.z6)
        val ivPoint = helper.getView<ImageView>(R.id.pz)
        
        ivImage.loadImage(item.image,R.mipmap.e8,8,true)
        // Any video value other than 1 hides the marker, so a reused cell that showed a video does
        // not keep it.
        ivPoint.visibility = if(item.video == 1) View.VISIBLE else View.GONE
    }
}
