/*
 * bindItem sets every view on each bind, since rows are reused. The visibility of each view is
 * always set both ways, so nothing left over from the previous row's data shows. The media area
 * shows either a video cover or a three-column picture grid, never both. bindClick sends all the
 * tappable views, with the row's data and position, to addChildClick.
 */
package home

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.cylatix.candy.R
import base.BaseBindingAdapter
import com.syveza.app.mvp.bean.DynamicBean
import com.syveza.app.mvp.ui.adapter.PersonMomentAdapter
import image.ImageLoader
import ui.binding.FeedItemBinding

/**
 * The feed's rows: the poster, the text (or its translation while shown), a video cover or a grid of
 * pictures, and the like count. Taps on the avatar, more, call, chat, like, video and translate views
 * reach the child click listener.
 */
class HomeDynamicAdapter : BaseBindingAdapter<FeedItemBinding, DynamicBean>() {

    override fun bindItem(binding: FeedItemBinding, data: DynamicBean, position: Int) {
        val user = data.user
        ImageLoader.loadImage(context, user?.avatar, binding.ivAvatar, R.mipmap.at)
        binding.tvNickName.text = user?.nickname
        // A row without a user gets resource 0, which clears the region image.
        binding.tvRegion.setImageResource(user?.getRegionIv(context) ?: 0)
        val post = data.post
        // The text switches to postTranslate only while isShowTranslate is set. Its visibility
        // still follows the original content, so a post without content hides the row even if a
        // translation exists.
        binding.tvContent.text = if (data.isShowTranslate) post?.postTranslate else post?.content
        binding.tvContent.visibility = if (post?.content.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The translate button shows exactly when the text does.
        binding.tvTranslate.visibility = binding.tvContent.visibility
        // translateStatus takes priority over isShowTranslate for the icon, the colour and the
        // label, so all three change together.
        binding.tvTranslate.setCompoundDrawablesRelativeWithIntrinsicBounds(if (data.translateStatus) R.mipmap.d_ else R.mipmap.d9, 0, 0, 0)
        binding.tvTranslate.setTextColor(Color.parseColor(if (data.translateStatus) "#999999" else "#D29BFC"))
        binding.tvTranslate.setText(if (data.translateStatus) R.string.th else if (data.isShowTranslate) R.string.tg else R.string.tf)
        binding.ivLike.setImageResource(if (data.liked == 1) R.mipmap.d7 else R.mipmap.d6)
        val likes = post?.likeCount ?: 0
        // Zero or missing likes show the string resource m instead of "0".
        if (likes > 0) binding.tvLike.text = likes.toString() else binding.tvLike.setText(R.string.m)
        val images = data.images.orEmpty()
        // Only the first item is checked. If it is a video, the row shows its cover and the other
        // items are not displayed.
        val video = images.firstOrNull()?.takeIf { it.isVideo || it.video == 1 }
        binding.mediaContent.visibility = if (video != null) View.VISIBLE else View.GONE
        if (video != null) binding.ivVideoCover.loadImage(video.image, R.mipmap.e8, 8, true)
        binding.pictureRecyclerView.visibility = if (video == null && images.isNotEmpty()) View.VISIBLE else View.GONE
        // Each bind sets a new layout manager and adapter. toMutableList hands the adapter a copy,
        // so it never changes data.images.
        if (video == null && images.isNotEmpty()) {
            binding.pictureRecyclerView.layoutManager = GridLayoutManager(context, 3)
            binding.pictureRecyclerView.adapter = PersonMomentAdapter().apply { setNewData(images.toMutableList()) }
        }
    }

    override fun bindClick(data: DynamicBean, position: Int, binding: FeedItemBinding) {
        // The video play and video cover views are hooked even on rows where the media area is
        // hidden.
        for (view in listOf(binding.ivAvatar, binding.ivMore, binding.btnCall, binding.btnChat, binding.btnLike,
                binding.ivVideoPlay, binding.ivVideoCover, binding.tvTranslate)) {
            addChildClick(view, data, position, binding)
        }
    }
}
