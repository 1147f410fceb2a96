/*
 * Binds a fixed 60dp-high user row showing avatar, nickname, city and an id line.
 */
package app.signin

import app.cylatix.candy.R
import base.BaseBindingAdapter
import com.blankj.utilcode.util.SizeUtils
import com.syveza.app.mvp.bean.UserBean
import ui.binding.ItemUserCityBinding
import image.ImageLoader

class UserCityAdapter : BaseBindingAdapter<ItemUserCityBinding, UserBean>() {
    /**
     * A getter, so dp2px(60f) is recomputed on every read rather than cached.
     */
    override val itemHeight: Int
        get() = SizeUtils.dp2px(60f)

    override fun bindItem(binding: ItemUserCityBinding, data: UserBean, position: Int) {
        ImageLoader.loadImage(context, data.avatar, binding.ivAvatar, R.mipmap.at)
        binding.tvName.text = data.nickname
        // The id line fills the same R.string.a36 format with cuteId, not with the numeric id that
        // UserAdapter shows.
        binding.tvId.text = context.getString(R.string.a36, data.cuteId.toString())
        binding.tvCity.text = data.city
    }
}
