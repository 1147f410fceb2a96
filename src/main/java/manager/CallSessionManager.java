/*
 * The instance is process-wide and created eagerly. attach replaces any screen attached before.
 * Being weak, the reference yields null once the activity is garbage collected.
 */
package manager;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Knows the screen of the call session under way: the free call's host attaches itself when the
 * call ends and its summary is shown. It is held weakly, so a closed screen is not kept alive.
 */
public final class CallSessionManager {

    private static final CallSessionManager INSTANCE = new CallSessionManager();
    private WeakReference<Activity> activity = new WeakReference<>(null);

    private CallSessionManager() {
    }

    public static CallSessionManager instance() {
        return INSTANCE;
    }

    public void attach(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }
}
