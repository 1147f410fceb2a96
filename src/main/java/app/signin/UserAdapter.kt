/*
 * Binds a user's avatar, nickname and numeric id into a row, passing R.mipmap.at to the image
 * loader. Besides the base click, the delete icon is registered as a separate child click target
 * carrying the same data and position.
 */
package app.signin

import app.cylatix.candy.R
import base.BaseBindingAdapter
import com.syveza.app.mvp.bean.UserBean
import ui.binding.ItemUserBinding
import image.ImageLoader

class UserAdapter : BaseBindingAdapter<ItemUserBinding, UserBean>() {
    override fun bindItem(binding: ItemUserBinding, data: UserBean, position: Int) {
        ImageLoader.loadImage(context, data.avatar, binding.ivAvatar, R.mipmap.at)
        binding.tvNickname.text = data.nickname
        binding.tvUserId.text = context.getString(R.string.a36, data.id.toString())
    }

    override fun bindClick(data: UserBean, position: Int, binding: ItemUserBinding) {
        super.bindClick(data, position, binding)
        addChildClick(binding.ivDelete, data, position, binding)
    }
}
