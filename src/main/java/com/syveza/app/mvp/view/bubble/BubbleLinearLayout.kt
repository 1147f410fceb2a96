/*
 * Paints a speech-bubble background. BubbleDrawable rebuilds its path from the current bounds on
 * every draw, and BubbleLinearLayout installs a fresh drawable as its background. Every size is a
 * dp value multiplied by the density passed in.
 */
package com.syveza.app.mvp.view.bubble

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.LinearLayout

/** Chat bubble: a rounded box with a small arrow on its top left, drawn behind the content. */
internal class BubbleDrawable(private val density: Float) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFEEEEEE") }
    private val path = Path()
    private val rect = RectF()

    override fun draw(canvas: Canvas) {
        // Arrow width in pixels, for example 12 px at density 2. The rounded box starts this far
        // right of the left edge, which leaves the strip the arrow is drawn in.
        val arrow = 6 * density
        val b = bounds
        path.reset()
        rect.set(b.left + arrow, b.top.toFloat(), b.right.toFloat(), b.bottom.toFloat())
        path.addRoundRect(rect, 10 * density, 10 * density, Path.Direction.CW)
        // The triangle's base lies on the box's left edge from 10 dp to 18 dp down, and its tip is
        // at the view's left edge 14 dp down. The path is reset and rebuilt from bounds on each
        // draw, so it follows size changes.
        path.moveTo(b.left + arrow, b.top + 10 * density)
        path.lineTo(b.left.toFloat(), b.top + 14 * density)
        path.lineTo(b.left + arrow, b.top + 18 * density)
        path.close()
        canvas.drawPath(path, paint)
    }

    override fun setAlpha(alpha: Int) { paint.alpha = alpha }
    override fun setColorFilter(colorFilter: ColorFilter?) { paint.colorFilter = colorFilter }
    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}

class BubbleLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    init {
        updateBubble()
    }

    /** Draws the bubble anew, for a row whose content (and so its size) has changed. */
    fun updateBubble() {
        // Each call sets a new drawable instance. Its draw reads the bounds current at that
        // moment.
        background = BubbleDrawable(resources.displayMetrics.density)
    }
}
