/*
 * The application is kept in a static field; each helper takes an optional context and falls back
 * to that application through orApp. Lookups therefore never need a null check, at the cost of
 * application-level resources when no context is passed.
 */
package utils;

import android.app.Application;
import android.content.Context;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.base.common.base.BaseApplication;
import com.blankj.utilcode.util.Utils;

/**
 * Holds the application context and reads resources and sizes from a context. The application
 * calls init(this) from onCreate (which also starts utilcode); until then the context is read
 * from BaseApplication.
 */
public final class ContextUtils
{
    private static Application app;

    public static void init(Application application)
    {
        app = application;
        // utilcode's own helpers (toasts, SPUtils, ActivityUtils...) read the same application.
        Utils.init(application);
    }

    public static Context getContext()
    {
        // If init has not run yet, the context comes from BaseApplication instead.
        return app != null ? app : BaseApplication.getAppContext();
    }

    private static Context orApp(Context context)
    {
        return context != null ? context : getContext();
    }

    public static String getString(Context context, int resId)
    {
        return orApp(context).getString(resId);
    }

    public static int getColor(Context context, int resId)
    {
        return ContextCompat.getColor(orApp(context), resId);
    }

    public static int dp2px(Context context, float dp)
    {
        // Adding 0.5f before the int cast rounds positive values to the nearest pixel. For
        // example, 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28. Negative values round
        // toward zero instead.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                orApp(context).getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int getScreenWidth(Context context)
    {
        // This is the width in the context's current configuration, so it changes with
        // orientation.
        return orApp(context).getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context)
    {
        Context c = orApp(context);
        // The platform's status_bar_height dimen is looked up by name. getIdentifier returns 0
        // when there is no such resource, and the method then reports a height of 0.
        int id = c.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? c.getResources().getDimensionPixelSize(id) : 0;
    }
}
