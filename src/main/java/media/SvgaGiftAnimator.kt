package media

import android.content.Context
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

/**
 * Plays a gift's full-screen SVGA animation on the view. With auto-play off the view stays empty
 * until a gift is played.
 */
class SvgaGiftAnimator(context: Context?, private val view: SVGAImageView) {

    /**
     * A null context falls back to the view's context.
     */
    private val parser = SVGAParser(context ?: view.context)

    fun setAutoPlay(autoPlay: Boolean) {
        // Turning auto-play on does nothing here. Turning it off stops any animation and clears
        // the frame.
        if (!autoPlay) view.stopAnimation(true)
    }

    /** Stops what is playing and empties the view. */
    fun release() = view.stopAnimation(true)

    fun playGift(resource: String?) {
        // A null or empty name does nothing, so the current animation keeps playing.
        if (resource.isNullOrEmpty()) return
        // resource is a path under the app's assets. Each successful decode replaces the view's
        // drawable and starts it from the beginning.
        parser.decodeFromAssets(resource, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                view.setImageDrawable(SVGADrawable(videoItem))
                view.startAnimation()
            }

            // A failed decode leaves the view as it was.
            override fun onError() {}
        })
    }
}
