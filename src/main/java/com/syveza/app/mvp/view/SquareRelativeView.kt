package com.syveza.app.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/** RelativeLayout as tall as it is wide. */
class SquareRelativeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
