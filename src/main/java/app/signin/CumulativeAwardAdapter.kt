/*
 * Binds each milestone cell from its config. It picks the icon by the milestone's day and compares
 * that day with the count setCheckInDayCount stores. The count starts at 0, so until it is set no
 * milestone shows as reached.
 */
package app.signin

import android.view.View
import app.cylatix.candy.R
import base.BaseBindingAdapter
import com.syveza.app.mvp.bean.SignInConfigBean
import ui.binding.SignInTipBinding

/**
 * The milestone rewards of the paying users' check-in, in a row: milestones whose day the check-in
 * count has reached are dimmed and checked.
 */
class CumulativeAwardAdapter : BaseBindingAdapter<SignInTipBinding, SignInConfigBean.ConfigBean>() {
    private var checkInDayCount = 0

    fun setCheckInDayCount(checkInDayCount: Int) {
        this.checkInDayCount = checkInDayCount
    }

    override fun bindItem(binding: SignInTipBinding, data: SignInConfigBean.ConfigBean, position: Int) {
        // Days 3, 7 and 14 get their own icons; every other day shares one.
        binding.image.setImageResource(
            when (data.day) {
                3 -> R.mipmap.h1
                7 -> R.mipmap.h2
                14 -> R.mipmap.h3
                else -> R.mipmap.h4
            }
        )
        binding.tvContent.text = "x${data.amount}"
        binding.text1.text = "Day ${data.day}"
        // The check is inclusive: with a count of 7, the day-7 milestone is already reached.
        val reached = data.day <= checkInDayCount
        binding.root.alpha = if (reached) 0.4f else 1f
        binding.ivSignIn.setImageResource(R.mipmap.h7)
        binding.ivSignIn.visibility = if (reached) View.VISIBLE else View.GONE
    }
}
