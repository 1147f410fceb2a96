/*
 * Binds profile media to 96dp square cells, using coverPath for the picture so a video shows its
 * still frame rather than the video file.
 */
package adapters

import android.view.View
import app.cylatix.candy.R
import base.BaseBindingAdapter
import com.blankj.utilcode.util.SizeUtils
import com.syveza.app.mvp.bean.ImagesBean
import ui.binding.VideoPreviewBinding

/** The picture shown for a profile medium: a video's snapshot (its path with "_snapshot.webp" for ".mp4"), else the image. */
internal fun ImagesBean.coverPath(): String? = if (isVideo) resourcePath?.replace(".mp4", "_snapshot.webp") else image

/** The profile's moment pictures in a horizontal strip; a video shows its snapshot and the play icon. */
class PersonalAlbumAdapter : BaseBindingAdapter<VideoPreviewBinding, ImagesBean>() {
    /**
     * Width and height are converted from dp to pixels on every read.
     */
    override val itemWidth: Int get() = SizeUtils.dp2px(96f)
    override val itemHeight: Int get() = SizeUtils.dp2px(96f)

    override fun bindItem(binding: VideoPreviewBinding, data: ImagesBean, position: Int) {
        binding.imageView.loadImage(data.coverPath(), R.mipmap.e9)
        // Set both ways because cells are recycled: an image bound after a video must hide the
        // icon again.
        binding.ivVideoPlay.visibility = if (data.isVideo) View.VISIBLE else View.GONE
    }
}
