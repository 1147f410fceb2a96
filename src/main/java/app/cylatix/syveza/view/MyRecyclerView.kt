/*
 * A RecyclerView with no added behaviour, with constructors that work from code and from XML
 * layouts.
 */
package app.cylatix.syveza.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class MyRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs)
