/*
 * Both overloads fall back to the application context from ContextUtils when given null. The text
 * overload always makes the toast with the application context, and it shows nothing for empty or
 * null text.
 */
package utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts from a string resource or a text. A null context falls back to the application.
 */
public final class ToastHelper
{
    public static void show(Context context, int resId)
    {
        Context c = context != null ? context : ContextUtils.getContext();
        // The resource is resolved with the given context, so that context's configuration
        // applies. An empty string resource then shows nothing.
        show(c, c.getString(resId));
    }

    public static void show(Context context, CharSequence text)
    {
        if (text == null || text.length() == 0) {
            return;
        }
        Context c = context != null ? context : ContextUtils.getContext();
        Toast.makeText(c.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
