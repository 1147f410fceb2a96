/*
 * Keeps the application in a static field for code that has no Context, and gives AppStateTracker
 * every activity's lifecycle callbacks.
 */
package com.base.common.base;

import android.app.Application;
import android.content.Context;

import stats.AppStateTracker;
import utils.ContextUtils;

/**
 * The application base: hands the application to the utilities before anything uses them, and
 * tracks whether the app is in the foreground.
 */
public class BaseApplication extends Application {

    /**
     * Null until onCreate runs.
     */
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before ContextUtils.init, so the static getter already works from then on.
        appContext = this;
        ContextUtils.init(this);
        registerActivityLifecycleCallbacks(AppStateTracker.INSTANCE);
    }
}
