/*
 * Drives a RecyclerView from dataList. updateData and removeItem change the list and redraw every
 * row, and the count and view type switch to one empty row when that case applies.
 * onCreateViewHolder inflates either that view or the subclass's binding, and onBindViewHolder
 * calls the subclass hooks in a fixed order.
 */
package base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.cylatix.syveza.base.Bindings

/**
 * A list adapter whose rows are the binding its first type argument names. Each row's root gets
 * itemWidth x itemHeight; a tap on a row, or on a child given to addChildClick, reaches the click
 * listeners with the row's item. With an empty view set, an empty list shows that view instead.
 */
abstract class BaseBindingAdapter<VB : ViewBinding, T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val dataList: MutableList<T> = ArrayList()
    /**
     * Set from the parent in onCreateViewHolder, so reading it before any row has been created
     * throws.
     */
    lateinit var context: Context
        private set
    private var emptyView: View? = null
    private var onItemClickListener: OnItemClickListener<VB, T>? = null
    private var onItemChildClickListener: OnItemChildClickListener<VB, T>? = null
    private var onItemBindListener: OnItemBindListener<VB, T>? = null

    /**
     * Subclasses override these to size every row root; they are read once per created holder, not
     * per bind.
     */
    open val itemWidth: Int get() = ViewGroup.LayoutParams.MATCH_PARENT
    open val itemHeight: Int get() = ViewGroup.LayoutParams.WRAP_CONTENT

    /** Replaces the list when refreshing, else appends the next page. */
    fun updateData(list: List<T>?, isRefresh: Boolean = true) {
        // With isRefresh false and a null list nothing changes, but every row is still redrawn.
        if (isRefresh) dataList.clear()
        if (list != null) dataList.addAll(list)
        notifyDataSetChanged()
    }

    fun removeItem(position: Int) {
        if (position !in dataList.indices) return
        dataList.removeAt(position)
        notifyDataSetChanged()
    }

    fun setEmptyView(view: View): BaseBindingAdapter<VB, T> {
        emptyView = view
        return this
    }

    fun setOnItemClickListener(listener: OnItemClickListener<VB, T>?) {
        onItemClickListener = listener
    }

    fun setOnItemChildClickListener(listener: OnItemChildClickListener<VB, T>?) {
        onItemChildClickListener = listener
    }

    fun setOnItemBindListener(listener: OnItemBindListener<VB, T>?) {
        onItemBindListener = listener
    }

    /**
     * The empty row is used only when there is a view to show; with no empty view set, an empty
     * list simply has zero rows.
     */
    private fun showsEmpty() = dataList.isEmpty() && emptyView != null

    override fun getItemCount() = if (showsEmpty()) 1 else dataList.size

    override fun getItemViewType(position: Int) = if (showsEmpty()) EMPTY else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        if (viewType == EMPTY) {
            // This is not null here, because EMPTY is only reported when an empty view is set. The
            // view is detached from any earlier parent, since a view may have only one, and then
            // made to fill the list.
            val view = emptyView!!
            (view.parent as? ViewGroup)?.removeView(view)
            view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return object : RecyclerView.ViewHolder(view) {}
        }
        val binding: VB = Bindings.inflate(javaClass, LayoutInflater.from(context), parent)
        // Replaces whatever layout params inflation gave the root with the size from itemWidth and
        // itemHeight.
        binding.root.layoutParams = RecyclerView.LayoutParams(itemWidth, itemHeight)
        setupLayout(binding)
        onBindBinding(binding)
        return BindingViewHolder(binding)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The empty row has nothing to bind.
        if (holder !is BindingViewHolder) return
        val binding = holder.binding as VB
        val data = dataList[position]
        // The row listener captures this bind's data and position, so the rebind after any list
        // change refreshes them.
        binding.root.setOnClickListener { onItemClickListener?.onItemClick(it, data, position, binding) }
        // The bind hooks run in this order and the bind listener runs last, so it sees whatever
        // the hooks set.
        bindItem(binding, data, position)
        bindData(binding, data, position)
        bindClick(data, position, binding)
        onBindItem(data, position, binding)
        initListeners(data, position, binding)
        onItemBindListener?.onItemBind(binding.root, data, position, binding)
    }

    /** A tap on the view reaches the child click listener, or the item click listener when there is none. */
    fun addChildClick(view: View, data: T, position: Int, binding: VB) {
        view.setOnClickListener {
            // The child listener is read at tap time, so setting it after binding still takes
            // effect.
            val child = onItemChildClickListener
            if (child != null) child.onItemChildClick(it, data, position, binding)
            else onItemClickListener?.onItemClick(it, data, position, binding)
        }
    }

    open fun setupLayout(binding: VB) {}
    open fun onBindBinding(binding: VB) {}
    open fun bindItem(binding: VB, data: T, position: Int) {}
    open fun bindData(binding: VB, data: T, position: Int) {}
    open fun bindClick(data: T, position: Int, binding: VB) {}
    open fun onBindItem(data: T, position: Int, binding: VB) {}
    open fun initListeners(data: T, position: Int, binding: VB) {}

    class BindingViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    interface OnItemClickListener<VB, T> {
        fun onItemClick(view: View, data: T, position: Int, binding: VB)
    }

    interface OnItemChildClickListener<VB, T> {
        fun onItemChildClick(view: View, data: T, position: Int, binding: VB)
    }

    interface OnItemBindListener<VB, T> {
        fun onItemBind(itemView: View, data: T, position: Int, binding: VB)
    }

    companion object {
        private const val EMPTY = -1
    }
}
