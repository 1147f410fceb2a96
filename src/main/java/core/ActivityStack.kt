/*
 * Keeps an ordered list of activities through lifecycle callbacks, with the newest resumed
 * activity last, so the top and per-class lookups read from the end. Stopped activities stay
 * listed until they are destroyed. Lookups use exact class equality, so subclasses don't match.
 */
package core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import utils.ContextUtils

/**
 * The live activities of the app, once init() has run: an activity joins when it starts (so a screen
 * looking for others of its kind in its own onCreate doesn't find itself), moves to the top when it
 * resumes and leaves when it is destroyed.
 */
object ActivityStack : Application.ActivityLifecycleCallbacks {
    private val activities = ArrayList<Activity>()
    private var registered: Application? = null

    @JvmStatic
    fun init() {
        // The context must be the Application itself, or the cast throws ClassCastException.
        val app = ContextUtils.getContext() as Application
        // Registering twice would deliver each lifecycle event twice. This guard makes repeated
        // init calls harmless.
        if (registered === app) return
        registered = app
        app.registerActivityLifecycleCallbacks(this)
    }

    @JvmStatic
    fun getTopActivity(): Activity? = activities.lastOrNull()

    @JvmStatic
    fun hasActivity(cls: Class<*>): Boolean = activities.any { it.javaClass == cls }

    /** The newest live activity of that class. */
    @JvmStatic
    fun getActivity(cls: Class<*>): Activity? = activities.lastOrNull { it.javaClass == cls }

    /** The newest live activity of each class. */
    @JvmStatic
    fun getActivities(): Map<Class<*>, Activity> = activities.associateBy { it.javaClass }

    @JvmStatic
    fun finish(activity: Activity?) {
        activity?.finish()
    }

    /** Finishes every live activity. */
    @JvmStatic
    fun clear() {
        // Loops over a copy, so the list may change meanwhile. finish is asynchronous, so an
        // activity leaves the list only when it is destroyed.
        activities.toList().forEach { it.finish() }
    }

    override fun onActivityStarted(activity: Activity) {
        if (!activities.contains(activity)) activities.add(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        // Removing and then adding moves an activity to the end. With A then B listed, resuming A
        // gives B, A.
        activities.remove(activity)
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
