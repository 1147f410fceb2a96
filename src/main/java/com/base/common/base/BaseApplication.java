package com.base.common.base;

import android.app.Application;

import stats.AppStateTracker;
import utils.ContextUtils;

/**
 * The application base: hands the application to the utilities before anything uses them, and
 * tracks whether the app is in the foreground.
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ContextUtils.init(this);
        registerActivityLifecycleCallbacks(AppStateTracker.INSTANCE);
    }
}
