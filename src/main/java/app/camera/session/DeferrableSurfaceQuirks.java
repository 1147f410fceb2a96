/*
 * Reads three quirk flags once at construction, two from the surface quirk set and one from the
 * camera quirk set, and uses them to gate a bulk call on a list of deferrable surfaces.
 * forceCloseSurfaces does nothing unless at least one flag is set; otherwise it calls asfqer on
 * each surface in list order and logs once.
 */
package app.camera.session;

import androidx.camera.core.Logger;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.Quirks;

import quirk.PreviewQuirk;
import quirk.ForceCloseQuirk;

import java.util.List;

public class DeferrableSurfaceQuirks {
    public final boolean hasCameraQuirk;
    public final boolean hasForceCloseQuirk;
    public final boolean hasSurfaceQuirk;

    public DeferrableSurfaceQuirks(Quirks surfaceQuirks, Quirks cameraQuirks) {
        // The flags are final, so the quirk sets are consulted only here; later lookups are never
        // repeated.
        this.hasCameraQuirk = cameraQuirks.contains(PreviewQuirk.class);
        this.hasForceCloseQuirk = surfaceQuirks.contains(ForceCloseQuirk.class);
        this.hasSurfaceQuirk = surfaceQuirks.contains(quirk.DeferredQuirk.class);
    }

    public boolean hasAnyQuirk() {
        return hasCameraQuirk || hasForceCloseQuirk || hasSurfaceQuirk;
    }

    public void forceCloseSurfaces(List<DeferrableSurface> surfaces) {
        // A null list returns silently, but an empty list still falls through to the log call
        // below.
        if (!hasAnyQuirk() || surfaces == null) {
            return;
        }

        for (DeferrableSurface surface : surfaces) {
            surface.asfqer();
        }

        Logger.aasdds("ForceCloseDeferrableSurface", "deferrableSurface closed");
    }
}
