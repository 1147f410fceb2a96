/*
 * Gives a text view the same bubble background as BubbleLinearLayout, sized from the screen
 * density when the view is built.
 */
package com.syveza.app.mvp.view.bubble

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** Text shown inside a chat bubble. */
class BubbleTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    init {
        background = BubbleDrawable(resources.displayMetrics.density)
    }
}
