/*
 * Binds one visit-log entry: the visiting user's avatar, nickname and cuteId, how many times they
 * visited, and when.
 */
package app.signin

import app.cylatix.candy.R
import base.BaseBindingAdapter
import com.syveza.app.mvp.bean.ViewedLogBean
import ui.binding.ItemViewedLogBinding
import image.ImageLoader

class ViewedLogAdapter : BaseBindingAdapter<ItemViewedLogBinding, ViewedLogBean.DataBean.ListBean>() {
    override fun bindItem(
        binding: ItemViewedLogBinding,
        data: ViewedLogBean.DataBean.ListBean,
        position: Int
    ) {
        ImageLoader.loadImage(context, data.user?.avatar, binding.ivAvatar, R.mipmap.at)
        binding.tvNickname.text = data.user?.nickname
        binding.tvUserId.text = context.getString(R.string.a36, data.user?.cuteId.toString())
        binding.tvVisit.text = context.getString(R.string.a71, data.count.toString())
        // Emptiness is tested on updatedAt, but the shown time is updatedTime. A null or empty
        // updatedAt clears the text so nothing stays from an earlier bind.
        if (data.updatedAt.isNullOrEmpty()){
            binding.tvTime.text = ""
        }else{
            binding.tvTime.text = context.getString(R.string.a6z, data.updatedTime)
        }
    }
}
