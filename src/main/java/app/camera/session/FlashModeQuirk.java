/*
 * Maps a requested flash mode to the mode to use, based on two quirk flags captured at
 * construction.
 */
package app.camera.session;

import androidx.camera.core.impl.Quirks;

public class FlashModeQuirk {
    public final boolean hasFlashQuirk;
    public final boolean hasExtendedQuirk;

    public FlashModeQuirk(Quirks quirkLookup) {
        hasFlashQuirk = quirkLookup.contains(quirk.FlashQuirk.class);
        // Unlike the first flag, this one comes from the static QuirkLookup, not the passed-in
        // quirks.
        hasExtendedQuirk = quirk.QuirkLookup.get(quirk.AltQuirk.class) != null;
    }

    // With either quirk present, mode 2 is replaced by mode 1.
    public int adjustMode(int requestedMode) {
        // For example, a request of 0 or 3 passes through unchanged even with a quirk set.
        if (hasFlashQuirk || hasExtendedQuirk) {
            if (requestedMode == 2) {
                return 1;
            }
        }
        return requestedMode;
    }
}
