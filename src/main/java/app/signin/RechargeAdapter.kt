/*
 * Binds recharge offers into grid cells with two layouts: offers flagged firstTimeOnly use style2,
 * and all others use style1 with a gold icon picked by list position. Both branches show total
 * gold as gold plus firstGoldBonus plus bonus. Both show the first channelList entry's price as
 * its symbol followed by its money. setupLayout sizes each cell from the base itemWidth and
 * itemHeight and adds a 5dp margin on every side.
 */
package app.signin

import android.view.View
import android.view.ViewGroup
import app.cylatix.candy.R
import base.BaseBindingAdapter
import com.blankj.utilcode.util.SizeUtils
import com.syveza.app.mvp.bean.RechargeBean
import ui.binding.ItemRechargeBinding

class RechargeAdapter : BaseBindingAdapter<ItemRechargeBinding, RechargeBean.RechargeItemBean>() {
    override fun bindItem(
        binding: ItemRechargeBinding,
        data: RechargeBean.RechargeItemBean,
        position: Int
    ) {
        // Each branch sets both styles, so the cell shows exactly one of them whatever it
        // displayed before.
        if (data.firstTimeOnly) {
            binding.style1.visibility = View.GONE
            binding.style2.visibility = View.VISIBLE
            // firstOrNull() gives null when channelList is null or empty.
            val first: RechargeBean.ChannelBean? = data.channelList?.firstOrNull()
            // INVISIBLE rather than GONE keeps the space the price takes when no channel exists.
            binding.tvPrice1?.visibility =
                if (first == null) View.INVISIBLE else View.VISIBLE
            // For gold 100, firstGoldBonus 20 and bonus 5 the label reads 125.
            binding.tvProductPrice.text =
                (data.gold + data.firstGoldBonus + data.bonus).toString()
            first?.let {
                binding.tvPrice1?.text = "${it.price?.symbol}${it.price?.money}"
            }
        } else {
            binding.style1.visibility = View.VISIBLE
            binding.style2.visibility = View.GONE
            binding.tvWalletRechargeContentGold.text =
                (data.gold + data.firstGoldBonus + data.bonus).toString()
            // Positions 0 to 4 each get their own icon, and position 5 and every later one share
            // R.mipmap.it.
            when (position) {
                0 -> {
                    binding.ivWalletRechargeContentGold.setImageResource(R.mipmap.io)
                }

                1 -> {
                    binding.ivWalletRechargeContentGold.setImageResource(R.mipmap.ip)
                }

                2 -> {
                    binding.ivWalletRechargeContentGold.setImageResource(R.mipmap.iq)
                }

                3 -> {
                    binding.ivWalletRechargeContentGold.setImageResource(R.mipmap.ir)
                }

                4 -> {
                    binding.ivWalletRechargeContentGold.setImageResource(R.mipmap.`is`)
                }

                else -> {
                    binding.ivWalletRechargeContentGold.setImageResource(R.mipmap.it)
                }
            }
            binding.tvWalletRechargeContentGold.visibility = View.VISIBLE

            val first: RechargeBean.ChannelBean? = data.channelList?.firstOrNull()
            binding.tvPrice?.visibility =
                if (first == null) View.INVISIBLE else View.VISIBLE
            first?.let {
                binding.tvPrice?.text = "${it.price?.symbol}${it.price?.money}"
            }
        }
    }

    override fun setupLayout(binding: ItemRechargeBinding) {
        super.setupLayout(binding)
        val layoutParams = ViewGroup.MarginLayoutParams(
            itemWidth,
            itemHeight
        )
        val margin = SizeUtils.dp2px(5f)
        layoutParams.setMargins(margin, margin, margin, margin)
        binding.root.layoutParams = layoutParams
    }
}
