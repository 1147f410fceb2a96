/*
 * A RecyclerView adapter that keeps its own copy of the channel list and binds each channel into a
 * ChannelItemBinding, whose root shows the row text. Selection is only a stored index. The adapter
 * never changes selectedPosition itself, so whoever handles the item-bind listener must set it and
 * refresh the rows.
 */
package channel

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import base.BaseBindingAdapter
import com.syveza.app.mvp.bean.RechargeBean
import databinding.ChannelItemBinding

/**
 * The pay channels of a plan, one row each (name and price); the row at selectedPosition shows as
 * selected. A tap on a row reaches the item-bind listener, which selects it.
 */
class ChannelAdapter : RecyclerView.Adapter<BaseBindingAdapter.BindingViewHolder>() {

    /**
     * Index into channels; it starts at 0, so the first row shows as selected until this changes.
     * Nothing checks it against the list size, and an index past the end selects no row.
     */
    var selectedPosition = 0
    private val channels: MutableList<RechargeBean.ChannelBean> = ArrayList()
    private var listener: BaseBindingAdapter.OnItemBindListener<ChannelItemBinding, RechargeBean.ChannelBean>? = null

    fun setOnItemBindListener(listener: BaseBindingAdapter.OnItemBindListener<ChannelItemBinding, RechargeBean.ChannelBean>?) {
        this.listener = listener
    }

    /**
     * Copies the given list rather than keeping the caller's reference, then redraws every row; an
     * empty list leaves the adapter with no rows.
     */
    fun updateData(list: MutableList<RechargeBean.ChannelBean>) {
        channels.clear()
        channels.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = channels.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BaseBindingAdapter.BindingViewHolder(ChannelItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: BaseBindingAdapter.BindingViewHolder, position: Int) {
        val binding = holder.binding as ChannelItemBinding
        val data = channels[position]
        // A missing name or price part shows as empty text. For example, name "Card", symbol "$"
        // and money 9.99 give "Card  $9.99", with two spaces before the price.
        binding.root.text = "${data.channel?.displayName ?: ""}  ${data.price?.symbol ?: ""}${data.price?.money ?: ""}"
        binding.root.isSelected = position == selectedPosition
        // Rows other than the selected one are dimmed to half opacity.
        binding.root.alpha = if (position == selectedPosition) 1f else 0.5f
        binding.root.setOnClickListener { listener?.onItemBind(it, data, position, binding) }
    }
}
