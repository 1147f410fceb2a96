/*
 * Binds each day's reward cell from its config and from the per-day states list, which setData
 * swaps in and which is indexed by row position.
 */
package app.signin

import android.view.View
import app.cylatix.candy.R
import base.BaseBindingAdapter
import com.syveza.app.mvp.bean.SignInConfigBean
import ui.binding.SignInBinding

/**
 * The week of daily rewards in the paying users' check-in: one cell a day, the days already past
 * marked by their state (1 checked in, else missed) and dimmed.
 */
class AwardAdapter : BaseBindingAdapter<SignInBinding, SignInConfigBean.ConfigBean>() {
    private var checkedStates: MutableList<Int>? = null

    fun setData(states: MutableList<Int>?) {
        checkedStates = states
    }

    fun getData(): MutableList<Int>? = checkedStates

    override fun bindItem(binding: SignInBinding, data: SignInConfigBean.ConfigBean, position: Int) {
        binding.image.setImageResource(if (data.type == 1) R.mipmap.h_ else R.mipmap.ha)
        binding.tvCoin.text = "x${data.amount}"
        binding.tvDay.text = "Day ${position + 1}"
        // A row past the end of the states, or no list at all, gets null, which means full opacity
        // and no badge. For example, states [1, 0] over seven rows badges days 1 and 2, and day 2
        // gets the other badge image.
        val state = checkedStates?.getOrNull(position)
        binding.root.alpha = if (state == null) 1f else 0.4f
        binding.ivSignIn.visibility = if (state == null) View.GONE else View.VISIBLE
        binding.ivSignIn.setImageResource(if (state == 1) R.mipmap.hf else R.mipmap.hb)
    }
}
