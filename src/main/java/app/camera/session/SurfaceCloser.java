/*
 * Wraps a caller's action on one surface with two passes over other surfaces, but only when a
 * CameraQuirks entry was found at construction. handleSurfaceTransition first passes each surface
 * that precedes the current one in previousSurfaces to awrqw2r, then runs the action, then passes
 * each surface that precedes it in remainingSurfaces to qfwvgwr. Without the quirk only the action
 * runs.
 */
package app.camera.session;

import androidx.camera.camera2.internal.r0_2;
import androidx.camera.core.impl.Quirks;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SurfaceCloser {
    public final quirk.CameraQuirks quirks;

    public SurfaceCloser(Quirks quirkLookup) {
        this.quirks = quirkLookup.get(quirk.CameraQuirks.class);
    }

    public boolean hasQuirk() {
        return quirks != null;
    }

    public void handleSurfaceTransition(r0_2 currentSurface,
                                        List<r0_2> previousSurfaces,
                                        List<r0_2> remainingSurfaces,
                                        SurfaceAction closeAction) {

        if (hasQuirk()) {
            Set<r0_2> surfacesToReopen = new LinkedHashSet<>();
            // Collection stops at the first element that is the same reference as currentSurface,
            // or takes the whole list if it is absent; for previousSurfaces [a, b, cur, d] the set
            // is {a, b}. LinkedHashSet keeps list order and drops duplicates.
            for (r0_2 surface : previousSurfaces) {
                if (surface != currentSurface) {
                    surfacesToReopen.add(surface);
                } else {
                    break;
                }
            }
            attachSurfaces(surfacesToReopen);
        }

        // The action runs in every case, and always between the two quirk passes.
        closeAction.run(currentSurface);

        if (hasQuirk()) {
            Set<r0_2> surfacesToDetach = new LinkedHashSet<>();
            for (r0_2 surface : remainingSurfaces) {
                if (surface != currentSurface) {
                    surfacesToDetach.add(surface);
                } else {
                    break;
                }
            }
            detachSurfaces(surfacesToDetach);
        }
    }

    public final void attachSurfaces(Set<r0_2> surfaces) {
        for (r0_2 surface : surfaces) {
            // Each surface is handed back to the object its own asfqer returns.
            surface.asfqer().awrqw2r(surface);
        }
    }

    public final void detachSurfaces(Set<r0_2> surfaces) {
        for (r0_2 surface : surfaces) {
            surface.asfqer().qfwvgwr(surface);
        }
    }

    @FunctionalInterface
    public interface SurfaceAction {
        void run(r0_2 surface);
    }
}
