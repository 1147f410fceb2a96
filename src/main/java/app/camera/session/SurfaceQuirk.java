/*
 * Records once, at construction, whether the given quirk set contains QuirkMarker, and exposes
 * that flag through a getter.
 */
package app.camera.session;

import androidx.camera.core.impl.Quirks;

import quirk.QuirkMarker;

public class SurfaceQuirk {
    public final boolean quirkEnabled;

    public SurfaceQuirk(Quirks quirkSource) {
        quirkEnabled = quirkSource.contains(QuirkMarker.class);
    }

    public boolean isQuirkEnabled() {
        return quirkEnabled;
    }
}
