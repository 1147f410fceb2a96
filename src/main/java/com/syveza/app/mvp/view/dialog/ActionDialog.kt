/*
 * Menu built from plain views. Callers fill the items and set the listener, then show the dialog.
 * onCreate turns each item into a centred TextView and pins the window to the bottom at full
 * width. onCreate reads the items once, so set them before the first show.
 */
package com.syveza.app.mvp.view.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity

/**
 * A menu of text items at the bottom of the screen; a tap closes it and reports the item's position.
 */
class ActionDialog(activity: FragmentActivity) : Dialog(activity) {

    private val items = mutableListOf<String>()
    private var onItemClick: ((ActionDialog, View, Int) -> Unit)? = null

    /**
     * Replaces the items with a copy of the given list, so later changes to that list don't reach
     * the menu.
     */
    fun setItems(list: MutableList<String>) {
        items.clear()
        items.addAll(list)
    }

    /**
     * Appends after the existing items. Duplicates are kept, and each gets its own position.
     */
    fun addItems(list: List<String>) {
        items.addAll(list)
    }

    fun setOnItemClickListener(listener: (ActionDialog, View, Int) -> Unit) {
        onItemClick = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; setBackgroundColor(Color.WHITE) }
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        items.forEachIndexed { position, text ->
            list.addView(TextView(context).apply {
                this.text = text
                gravity = Gravity.CENTER
                setPadding(padding, padding, padding, padding)
                // Dismisses before calling back, so the listener may open another dialog. The
                // position is the item's index, for example 0 for the first item.
                setOnClickListener { dismiss(); onItemClick?.invoke(this@ActionDialog, it, position) }
            })
        }
        setContentView(list)
        // The transparent background removes the default window frame, so only the white list
        // shows. window is nullable, and all of this styling is skipped when it is absent.
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
    }
}
