// Stand-in for the SVGA player's parser (com.opensource.svgaplayer.SVGAParser): answers its callback with an entity, no decoding.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
    }

    /** Answers on the main thread, as after a parse, with an entity for the named asset (an empty name fails). */
    public void decodeFromAssets(String name, ParseCompletion callback) {
        // No asset is read: any non-empty name succeeds, even one the app lacks, where the
        // player's parser reports an error.
        mainHandler.post(() -> {
            if (name == null || name.isEmpty()) {
                callback.onError();
            } else {
                callback.onComplete(new SVGAVideoEntity(name));
            }
        });
    }
}
