/*
 * Supplies banner pages for a profile's images and intro video, inflating one full-size
 * VideoPlayBinding page per item and loading its picture with a fallback drawable. Video items
 * show a snapshot image and the play icon; other items show their own image and hide the icon.
 */
package app.cylatix.syveza.ui

import android.view.View
import android.view.ViewGroup
import app.cylatix.candy.R
import com.syveza.app.mvp.application.MyApplication
import com.syveza.app.mvp.bean.ImagesBean
import com.youth.banner.adapter.BannerAdapter
import ui.binding.VideoPlayBinding
import base.BaseBindingAdapter

class PersonalInfoBannerAdapter(data: List<ImagesBean>,
                                val ui: PersonalInfoUI
): BannerAdapter<ImagesBean, BaseBindingAdapter.BindingViewHolder>(data) {
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BaseBindingAdapter.BindingViewHolder {
        val binding = VideoPlayBinding.inflate(ui.layoutInflater)
        binding.root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return BaseBindingAdapter.BindingViewHolder(binding)
    }

    override fun onBindView(holder: BaseBindingAdapter.BindingViewHolder, data: ImagesBean, position: Int, size: Int) {
        val binding = holder.binding as VideoPlayBinding
        var imagePath = data.image
        if (data.isVideo) {
            MyApplication.getUrlResolver(ui).resolve(data.resourcePath)
            // The snapshot path swaps the extension, so "clips/a.mp4" becomes
            // "clips/a_snapshot.webp"; a video item whose resourcePath is null throws here.
            imagePath = data.resourcePath!!.replace(".mp4", "_snapshot.webp")
        }
        binding.defaultImageView.loadImage(imagePath, R.mipmap.e9)
        binding.ivVideoPlay.visibility = if (data.isVideo) View.VISIBLE else View.GONE
    }
}
