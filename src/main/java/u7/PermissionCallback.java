/*
 * Receives the split result of one permission request; a mixed outcome calls both methods, granted
 * first, then denied.
 */
package u7;

import java.util.List;

/**
 * Result of a runtime permission request. Granted is called with the granted permissions (all
 * tells whether every one was granted), denied with the denied ones (never tells whether the
 * system will not ask again for one of them).
 */
public interface PermissionCallback
{
    void onPermissionGranted(List<String> permissions, boolean all);

    void onPermissionDenied(List<String> permissions, boolean never);
}
