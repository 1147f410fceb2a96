/*
 * Builds one permission request per instance: with wraps an activity, permissions appends to the
 * list, and request registers a one-shot launcher, launches it and unregisters it in its own
 * callback. deliver then splits the requested list into granted and denied. A permission counts as
 * granted when the result map says so or a fresh check passes, and the overlay permission is
 * checked through Settings.canDrawOverlays rather than checkSelfPermission.
 */
package u7;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runtime permissions through the activity's result registry:
 * with(activity).permissions(list).request(callback).
 */
public final class PermissionHelper
{
    /**
     * Gives each registration its own key, so requests made close together, even from one
     * activity, don't share a key.
     */
    private static final AtomicInteger SEQ = new AtomicInteger();
    private final ComponentActivity activity;
    private final List<String> permissions = new ArrayList<>();

    private PermissionHelper(ComponentActivity activity)
    {
        this.activity = activity;
    }

    public static PermissionHelper with(ComponentActivity activity)
    {
        return new PermissionHelper(activity);
    }

    public PermissionHelper permissions(List<String> list)
    {
        // Appends, so calling it twice requests both lists; a duplicate appears twice in the lists
        // passed to the callback.
        permissions.addAll(list);
        return this;
    }

    public void request(PermissionCallback callback)
    {
        // A one-element array lets the callback reach the launcher being assigned to it, so the
        // callback can unregister it.
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("permission#" + SEQ.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher[0].unregister();
                    deliver(result, callback);
                });
        launcher[0].launch(permissions.toArray(new String[0]));
    }

    private void deliver(Map<String, Boolean> result, PermissionCallback callback)
    {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String permission : permissions) {
            if (Boolean.TRUE.equals(result.get(permission)) || isGranted(activity, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
                // One denied permission with shouldShowRequestPermissionRationale false is enough
                // to make never true for the whole denied list.
                never |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        // With no permissions added, neither callback runs.
        if (!granted.isEmpty()) {
            callback.onPermissionGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.onPermissionDenied(denied, never);
        }
    }

    public static boolean isGranted(Context context, String permission)
    {
        if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
            return Settings.canDrawOverlays(context);
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Opens the app's page in the system settings, where the permissions can be changed. */
    public static void openSettings(Context context, List<String> permissions)
    {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
