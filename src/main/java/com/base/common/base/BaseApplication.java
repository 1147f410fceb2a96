package com.base.common.base;

import android.app.Application;
import android.content.Context;

import stats.AppStateTracker;

/**
 * The application base: keeps the application context for code that has no other, and tracks
 * whether the app is in the foreground.
 */
public class BaseApplication extends Application {

    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        registerActivityLifecycleCallbacks(AppStateTracker.INSTANCE);
    }
}
