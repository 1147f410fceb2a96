// Stand-in for the SVGA player's view (com.opensource.svgaplayer.SVGAImageView): shows its drawable (a plain shape) and reports the end.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finish = () -> stopAnimation(false);
    private SVGACallback callback;
    private boolean animating;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public boolean isAnimating() {
        return animating;
    }

    /** Runs the drawable's animation for its length, then reports the end to the callback. */
    public void startAnimation() {
        if (!(getDrawable() instanceof SVGADrawable)) return;
        handler.removeCallbacks(finish);
        animating = true;
        // Every animation ends once after DURATION_MILLIS whatever it holds, where the player runs
        // the entity's own frames.
        handler.postDelayed(finish, SVGAVideoEntity.DURATION_MILLIS);
    }

    public void stopAnimation() {
        stopAnimation(false);
    }

    /** Ends the animation, removing the drawable when {@code clear}; the callback hears of the end. */
    public void stopAnimation(boolean clear) {
        handler.removeCallbacks(finish);
        boolean wasAnimating = animating;
        animating = false;
        if (clear) setImageDrawable(null);
        if (wasAnimating && callback != null) callback.onFinished();
    }
}
