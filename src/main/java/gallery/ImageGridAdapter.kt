/*
 * setMaxCount only affects later setItems calls. The cap is applied by trimming the list before it
 * reaches updateData.
 */
package gallery

import app.cylatix.candy.R
import base.BaseBindingAdapter
import com.syveza.app.mvp.bean.ImagesBean
import ui.binding.ImageItemBinding

/** Square album tiles (a video shows its cover image); at most maxCount of them, all when maxCount is negative. */
class ImageGridAdapter : BaseBindingAdapter<ImageItemBinding, ImagesBean>() {
    /**
     * -1, or any negative value, means no cap.
     */
    private var maxCount = -1

    /**
     * The width is 80 dp in pixels, truncated. For example, 240 at density 3.
     */
    override val itemWidth: Int get() = (80 * context.resources.displayMetrics.density).toInt()

    fun setMaxCount(count: Int) {
        maxCount = count
    }

    fun setItems(list: List<ImagesBean>?) {
        // With maxCount 0 the grid is empty. A null list is passed on as it is.
        updateData(if (list != null && maxCount >= 0) list.take(maxCount) else list)
    }

    override fun bindItem(binding: ImageItemBinding, data: ImagesBean, position: Int) {
        binding.image.loadImage(data.image, R.mipmap.e8, 8, true)
    }
}
