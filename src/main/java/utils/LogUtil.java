/*
 * Thin wrappers over android.util.Log. The one-argument forms use the fixed TAG, and each message
 * goes through String.valueOf, so a null message is logged as the text "null".
 */
package utils;

import android.util.Log;

/**
 * Debug logging under one tag, or under the caller's tag.
 */
public final class LogUtil
{
    private static final String TAG = "LogUtil";

    public static void d(String msg)
    {
        d(TAG, msg);
    }

    public static void d(String tag, String msg)
    {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg)
    {
        Log.e(TAG, String.valueOf(msg));
    }
}
