/*
 * Shows sign-in reward configs as square cells four across, picks an image by reward day, and dims
 * and checks every day up to the stored checked day.
 */
package app.signin

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.cylatix.candy.R
import base.BaseBindingAdapter
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ScreenUtils
import com.syveza.app.mvp.bean.SignInConfigBean
import ui.binding.DayPriceItemBinding as SignInDayBinding

class SignInDayAdapter : BaseBindingAdapter<SignInDayBinding, SignInConfigBean.ConfigBean>() {
    @JvmField
    var checkedDay = 0
    /**
     * This stays 0 until itemWidth is read, because only that getter assigns it.
     */
    override var itemHeight = 0

    // Screen width minus 87dp, split into four columns
    override val itemWidth: Int get() {
        val padding = SizeUtils.dp2px(87f)
        // This uses integer division. For example, a 1080px screen with 87dp = 261px gives (1080 -
        // 261) / 4 = 204 for both width and height.
        itemHeight = (ScreenUtils.getScreenWidth() - padding) / 4
        return itemHeight
    }

    override fun bindItem(binding: SignInDayBinding, data: SignInConfigBean.ConfigBean, position: Int) {
        // Days 3, 7, 14 and 21 get their own image, and any other day reuses the day-21 image.
        when (data.day) {
            3 -> {
                binding.imageView.setImageResource(R.mipmap.h1)
            }
            7 -> {
                binding.imageView.setImageResource(R.mipmap.h2)
            }
            14 -> {
                binding.imageView.setImageResource(R.mipmap.h3)
            }
            21 -> {
                binding.imageView.setImageResource(R.mipmap.h4)
            }
            else -> {
                binding.imageView.setImageResource(R.mipmap.h4)
            }
        }
        binding.tvPrice.text = "x${data.amount}"
        binding.tvDay.text = "Day ${data.day}"
        // With checkedDay 7, days 3 and 7 are dimmed and checked but 14 is not. Both branches set
        // alpha, which resets a binding that was bound as checked before.
        if (data.day <= checkedDay) {
            binding.viewContent.alpha = 0.4f
            binding.ivCheck.setImageResource(R.mipmap.h7)
            binding.ivCheck.visibility = View.VISIBLE
        } else {
            binding.viewContent.alpha = 1.0f
            binding.ivCheck.visibility = View.GONE
        }
    }

    /**
     * This only stores the value, so cells already bound change on their next bindItem.
     */
    fun setCheckInDays(checkedDay: Int) {
        this.checkedDay = checkedDay
    }

    override fun setupLayout(binding: SignInDayBinding) {
        super.setupLayout(binding)
        binding.run {
            // The height is 0 unless itemWidth was read before this runs.
            viewContent.layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight)
        }
    }
}
