/*
 * Loads an image with Glide into this view, using the same drawable as both placeholder and error
 * image, with optional center-crop and corner rounding. The transformations are collected first
 * and then applied together in that order, so the crop happens before the corners are cut.
 */
package app.cylatix.syveza.view

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import android.graphics.Bitmap

/** Image view that loads a url, showing the placeholder until it arrives or when it fails. */
class DefaultImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    /** No [placeholder] (0) shows nothing until the image arrives. [radius] rounds the corners (dp, 0 = square); [centerCrop] fills the view before rounding. */
    @JvmOverloads
    fun loadImage(url: String?, @DrawableRes placeholder: Int = 0, radius: Int = 0, centerCrop: Boolean = false) {
        val transforms = ArrayList<Transformation<Bitmap>>()
        if (centerCrop) transforms.add(CenterCrop())
        // The radius is in dp and turned into pixels: at density 2.5, a radius of 10 gives 25 px.
        if (radius > 0) transforms.add(RoundedCorners((radius * resources.displayMetrics.density).toInt()))
        var request = Glide.with(this).load(url).placeholder(placeholder).error(placeholder)
        // With neither option set, no transformation is added to the request.
        if (transforms.isNotEmpty()) request = request.transform(*transforms.toTypedArray())
        request.into(this)
    }
}
