/*
 * Shows a dialog with one recharge item's amount and its payment channels, and reports the tapped
 * channel to OnPayTypeSelectListener. The constructor fixes rechargeType and rechargeItem, and
 * initView formats the heading from them and fills the adapter with rechargeItem.channelList. The
 * click handler reads itemClickListener only at tap time, so the listener can be set any time
 * before a tap.
 */
package com.syveza.app.mvp.view.dialog

import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.widget.LinearLayout
import android.widget.Space
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cylatix.candy.R
import com.base.common.util.SpanUtil
import com.blankj.utilcode.util.ScreenUtils
import com.syveza.app.mvp.bean.RechargeBean
import com.syveza.app.mvp.ui.adapter.RechargePayTypeAdapter
import utils.ContextUtils
import j5.BaseBindingDialog
import ui.binding.RechargePayTypeBinding

class RechargePayTypeDialog(
    private var rechargeType: Int = 0,
    private val rechargeItem: RechargeBean.RechargeItemBean = RechargeBean.RechargeItemBean()
) : BaseBindingDialog<RechargePayTypeBinding>() {

    private var itemClickListener: OnPayTypeSelectListener? = null
    private lateinit var rechargePayTypeAdapter: RechargePayTypeAdapter

    fun setItemClickListener(listener: OnPayTypeSelectListener?) {
        itemClickListener = listener
    }

    override fun getHeight(): Int = 80
    /**
     * The width is 70% of ScreenUtils.getScreenWidth(); for example, 1080 gives 756.
     */
    override fun getWidth(): Int = (ScreenUtils.getScreenWidth() * 0.7).toInt()

    override fun initView() {
        binding.ivRechargePayType.setImageResource(R.mipmap.d0)

        // Type 0 shows gold, plus the combined bonus in a smaller, separately colored run when
        // that sum is positive. For example, gold 100, firstGoldBonus 20 and bonus 10 show "100
        // +30". Type 1 formats durationDay through a string resource, and any other type leaves
        // the text as it is.
        if (rechargeType == 0) {
            if(rechargeItem.firstGoldBonus + rechargeItem.bonus > 0L){
                // Each branch sets fake bold explicitly, off for the span-built text and on for
                // plain text, because the TextView's paint keeps whatever was set last.
                binding.tvRechargePayType.paint.isFakeBoldText = false
                SpanUtil.SpanBuilder().apply {
                    appendStyle("${rechargeItem.gold}", 1)
                    appendAbsoluteSize(" +${rechargeItem.firstGoldBonus + rechargeItem.bonus}", 14)
                    colorLast(" +${rechargeItem.firstGoldBonus + rechargeItem.bonus}", Color.parseColor("#DC4444"))
                    applyTo(binding.tvRechargePayType)
                }
            }else{
                binding.tvRechargePayType.paint.isFakeBoldText = true
                binding.tvRechargePayType.text = "${rechargeItem.gold}"
            }
        } else if (rechargeType == 1) {
            binding.tvRechargePayType.paint.isFakeBoldText = true
            binding.tvRechargePayType.text = getString(R.string.ue, rechargeItem.durationDay.toString())
        }

        binding.rvRechargePayType.layoutManager = LinearLayoutManager(context)
        binding.rvRechargePayType.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Every item, footer included, gets a 16 dp gap below it.
                outRect.set(0, 0, 0, ContextUtils.dp2px(requireContext(), 16f))
            }
        })
        rechargePayTypeAdapter = RechargePayTypeAdapter()
        binding.rvRechargePayType.adapter = rechargePayTypeAdapter
        // A zero-width, 10 dp tall spacer follows the last channel.
        rechargePayTypeAdapter.setFooterView(Space(context).apply {
            layoutParams =
                LinearLayout.LayoutParams(0, ContextUtils.dp2px(requireContext(), 10f))
        })
        rechargePayTypeAdapter.setOnItemClickListener { _, _, position ->
            itemClickListener?.let {
                // The cast expects every adapter entry to be a ChannelBean. With no listener set,
                // a tap does nothing.
                val item = rechargePayTypeAdapter.data[position] as RechargeBean.ChannelBean
                it.onPayTypeSelected(item)
            }
        }
        rechargePayTypeAdapter.setNewData(rechargeItem.channelList)
    }

    /**
     * 支付类型选择监听器
     */
    interface OnPayTypeSelectListener {
        /**
         * 选择支付类型
         */
        fun onPayTypeSelected(channel: RechargeBean.ChannelBean)
    }
}
