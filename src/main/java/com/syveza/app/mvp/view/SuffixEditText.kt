package com.syveza.app.mvp.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** EditText that draws a fixed suffix (a unit such as "cm") after the typed text; the suffix is not part of the text. */
class SuffixEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {
    private var suffix = ""
    private var suffixColors: ColorStateList? = null

    fun setSuffix(suffix: String) {
        this.suffix = suffix
        invalidate()
    }

    fun setSuffixTextColor(colors: ColorStateList) {
        suffixColors = colors
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (suffix.isEmpty() || text.isNullOrEmpty()) return
        val color = suffixColors?.getColorForState(drawableState, currentTextColor) ?: currentTextColor
        val textPaint = paint
        val old = textPaint.color
        textPaint.color = color
        val x = compoundPaddingLeft + textPaint.measureText(text.toString()) + textPaint.measureText(" ")
        canvas.drawText(suffix, x, baseline.toFloat(), textPaint)
        textPaint.color = old
    }
}
