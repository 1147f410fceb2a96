/*
 * Rounds the corners through the view outline rather than a canvas clip; the outline is read again
 * from the view's current size.
 */
package com.base.common.view

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.RelativeLayout

/** RelativeLayout whose background and children are clipped to rounded corners. */
class RoundRelativeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {
    private val radius = 8 * resources.displayMetrics.density

    init {
        // The outline spans the full width and height with an 8 dp corner radius.
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
        // Without clipToOutline, the outline would only shape the shadow and would not clip the
        // content.
        clipToOutline = true
    }
}
