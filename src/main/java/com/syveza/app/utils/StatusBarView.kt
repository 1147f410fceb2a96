/*
 * Spacer whose height comes from the platform's status bar dimension, read at measure time. The
 * parent's height spec is ignored, and the width uses the default measuring.
 */
package com.syveza.app.utils

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View

/** Empty view as tall as the system status bar, so content below it starts under the bar. */
class StatusBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {
    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        // The lookup returns 0 when the resource name isn't found, and the view then takes no
        // height.
        val height = if (id > 0) resources.getDimensionPixelSize(id) else 0
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), height)
    }
}
