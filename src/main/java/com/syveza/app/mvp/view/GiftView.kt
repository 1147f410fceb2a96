package com.syveza.app.mvp.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.syveza.app.mvp.bean.GiftListBean

/** Grid of gifts (icon, name, price); a tap picks one, and getSelectGiftId tells which. */
class GiftView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {
    private val gifts = ArrayList<GiftListBean.Gift>()
    private var selected = -1

    init {
        layoutManager = GridLayoutManager(context, 4)
        adapter = GiftAdapter()
    }

    /** Shows [list]: [append] adds it after the gifts shown instead of replacing them; [keepSelection] keeps the picked gift if it is still there. */
    fun updateGifts(append: Boolean, keepSelection: Boolean, list: List<GiftListBean.Gift>?) {
        val selectedId = getSelectGiftId()
        if (!append) gifts.clear()
        list?.let { gifts.addAll(it) }
        selected = if (keepSelection) gifts.indexOfFirst { it.id == selectedId } else -1
        adapter?.notifyDataSetChanged()
    }

    /** The picked gift's id, or -1 when none is picked. */
    fun getSelectGiftId(): Int = gifts.getOrNull(selected)?.id ?: -1

    private class GiftHolder(val item: LinearLayout, val icon: ImageView, val name: TextView, val price: TextView) :
        ViewHolder(item)

    private inner class GiftAdapter : Adapter<GiftHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftHolder {
            val dp = parent.resources.displayMetrics.density
            val item = LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                setPadding((4 * dp).toInt(), (4 * dp).toInt(), (4 * dp).toInt(), (4 * dp).toInt())
            }
            val icon = ImageView(parent.context)
            item.addView(icon, LinearLayout.LayoutParams((48 * dp).toInt(), (48 * dp).toInt()))
            val name = TextView(parent.context).apply { gravity = Gravity.CENTER }
            val price = TextView(parent.context).apply { gravity = Gravity.CENTER }
            item.addView(name)
            item.addView(price)
            return GiftHolder(item, icon, name, price)
        }

        override fun onBindViewHolder(holder: GiftHolder, position: Int) {
            val gift = gifts[position]
            Glide.with(holder.icon).load(gift.icon).into(holder.icon)
            holder.name.text = gift.name
            holder.price.text = gift.value.toString()
            holder.item.background = if (position == selected) GradientDrawable().apply {
                setStroke((2 * holder.item.resources.displayMetrics.density).toInt(), Color.parseColor("#FFFF426C"))
                cornerRadius = 8 * holder.item.resources.displayMetrics.density
            } else null
            holder.item.setOnClickListener {
                val old = selected
                selected = holder.bindingAdapterPosition
                if (old >= 0) notifyItemChanged(old)
                notifyItemChanged(selected)
            }
        }

        override fun getItemCount() = gifts.size
    }
}
