/*
 * Counts started activities to tell whether any screen of the app is visible. The first start
 * lifts the count from 0 and stamps foregroundTime, and the stop that brings it back to 0 stamps
 * backgroundTime. With activities A and B, starting A, starting B and stopping A keeps the app in
 * the foreground; only stopping B sends it back.
 */
package stats

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * App-wide foreground state, kept by the activity lifecycle: the app is in the background while no
 * activity is started. The times are the moments (ms) it last went to the background and came back.
 */
object AppStateTracker : Application.ActivityLifecycleCallbacks {
    private var started = 0

    @JvmStatic
    var isInBackground = true
        private set

    @JvmStatic
    var backgroundTime = 0L
        private set

    @JvmStatic
    var foregroundTime = 0L
        private set

    override fun onActivityStarted(activity: Activity) {
        if (started++ == 0) {
            isInBackground = false
            foregroundTime = System.currentTimeMillis()
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // The guard keeps a stop without a matching start from driving the count below zero.
        if (started > 0 && --started == 0) {
            isInBackground = true
            backgroundTime = System.currentTimeMillis()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
