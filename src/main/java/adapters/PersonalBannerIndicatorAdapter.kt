/*
 * Keeps the index of the page on show and fades every other thumbnail when it is bound.
 */
package adapters

import base.BaseBindingAdapter
import com.blankj.utilcode.util.SizeUtils
import com.syveza.app.mvp.bean.ImagesBean
import ui.binding.ImageItemBinding

/** Thumbnails of the profile banner's pages; the page on show is drawn opaque, the others faded. */
class PersonalBannerIndicatorAdapter : BaseBindingAdapter<ImageItemBinding, ImagesBean>() {
    /**
     * Starts at 0, so the first thumbnail is opaque until told otherwise.
     */
    private var current = 0

    override val itemWidth: Int get() = SizeUtils.dp2px(48f)

    fun currentPosition(): Int = current

    /**
     * Only stores the index; thumbnails already drawn keep their alpha until the caller has them
     * rebound.
     */
    fun setCurrentPosition(position: Int) {
        current = position
    }

    override fun bindItem(binding: ImageItemBinding, data: ImagesBean, position: Int) {
        binding.image.loadImage(data.coverPath())
        binding.root.alpha = if (position == current) 1f else 0.5f
    }
}
