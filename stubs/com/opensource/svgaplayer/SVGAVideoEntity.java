// Stand-in for the SVGA player's parsed animation (com.opensource.svgaplayer.SVGAVideoEntity); holds no media.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    /** Length of one run of the animation; the stand-in decodes no frames, so every animation runs this long. */
    public static final long DURATION_MILLIS = 2000L;

    private final String source;

    public SVGAVideoEntity(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }
}
