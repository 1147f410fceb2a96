// Stand-in for the SVGA player's animation callback (com.opensource.svgaplayer.SVGACallback).
package com.opensource.svgaplayer;

/**
 * Only onFinished, where the player's callback also has onPause, onRepeat and onStep.
 */
public interface SVGACallback {
    /** The animation has run to its end. */
    void onFinished();
}
