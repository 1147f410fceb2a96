/*
 * Shows one cell per sign-in day with a reward icon chosen by type, the amount prefixed with x,
 * and a Day label counted from 1. Cell width is a fifth of the screen width left after 82dp.
 * Reading itemWidth is the only thing that sets cellWidth, which setupLayout then uses as the
 * content height, so that height stays 0 unless itemWidth was read first.
 */
package app.signin

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.cylatix.candy.R
import base.BaseBindingAdapter
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ScreenUtils
import com.syveza.app.mvp.bean.SignInConfigBean
import ui.binding.DayPriceItemBinding

class SignInAdapter : BaseBindingAdapter<DayPriceItemBinding, SignInConfigBean.ConfigBean>() {
    /**
     * Status per day by position: 1 shows the hf mark and any other value shows hb, both dimming
     * the cell to 0.4 alpha. A null, empty or too short list leaves the remaining days plain.
     */
    var checkedStates: MutableList<Int>? = null
    private var cellWidth = 0

    // Five cells share the screen width left after the padding
    override val itemWidth: Int
        get() {
            val padding = SizeUtils.dp2px(82f)
            // Uses integer division, e.g. getScreenWidth() 1080 and padding 230 give (1080 - 230) / 5 =
            // 170.
            cellWidth = (ScreenUtils.getScreenWidth() - padding) / 5
            return cellWidth
        }

    override fun setupLayout(binding: DayPriceItemBinding) {
        super.setupLayout(binding)
        binding.viewContent.layoutParams = ConstraintLayout.LayoutParams(-1, cellWidth)
    }

    override fun bindItem(binding: DayPriceItemBinding, data: SignInConfigBean.ConfigBean, position: Int) {
        // icon
        binding.imageView.setImageResource(if (data.type == 1) R.mipmap.h_ else R.mipmap.ha)
        binding.tvPrice.text = "x${data.amount}"
        binding.tvDay.text = "Day ${position + 1}"

        if (checkedStates.isNullOrEmpty() || position >= checkedStates!!.size) {
            binding.viewContent.alpha = 1f
            binding.ivCheck.visibility = View.GONE
        } else {
            binding.viewContent.alpha = 0.4f
            if (checkedStates!![position] == 1) {
                binding.ivCheck.setImageResource(R.mipmap.hf)
            } else {
                binding.ivCheck.setImageResource(R.mipmap.hb)
            }
            binding.ivCheck.visibility = View.VISIBLE
        }
    }
}
