package com.syveza.app.mvp.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import android.view.ViewConfiguration

/** Video surface that the user can drag freely inside its parent; a tap without a drag is a click. */
class FreeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextureView(context, attrs) {
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var dragged = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX - translationX
                downY = event.rawY - translationY
                dragged = false
            }
            MotionEvent.ACTION_MOVE -> {
                val x = event.rawX - downX
                val y = event.rawY - downY
                if (dragged || Math.abs(x - translationX) > touchSlop || Math.abs(y - translationY) > touchSlop) {
                    dragged = true
                    val parent = parent as? View
                    translationX = if (parent == null) x else x.coerceIn(-left.toFloat(), (parent.width - right).toFloat())
                    translationY = if (parent == null) y else y.coerceIn(-top.toFloat(), (parent.height - bottom).toFloat())
                }
            }
            MotionEvent.ACTION_UP -> if (!dragged) performClick()
        }
        return true
    }
}
