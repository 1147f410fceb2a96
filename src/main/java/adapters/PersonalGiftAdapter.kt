/*
 * Binds each received gift to a cell with its icon and count.
 */
package adapters

import base.BaseBindingAdapter
import com.syveza.app.mvp.bean.PersonalGiftBean
import ui.binding.NumItemBinding

/** The gifts a user received: each gift's icon and how many of it. */
class PersonalGiftAdapter : BaseBindingAdapter<NumItemBinding, PersonalGiftBean.Item>() {
    override fun bindItem(binding: NumItemBinding, data: PersonalGiftBean.Item, position: Int) {
        binding.imageView.loadImage(data.gift?.icon)
        // A count of 3 reads "x3"; an entry with no gift loads a null icon.
        binding.tvNum.text = "x${data.count}"
    }
}
