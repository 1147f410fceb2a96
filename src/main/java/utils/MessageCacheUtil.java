/*
 * Every call fetches the private SharedPreferences file message_cache anew through the application
 * context that ContextUtils gives. Writes use apply, so they show in memory at once and reach disk
 * later.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value cache on SharedPreferences. A text key may be any value (the synced
 * messages are kept under the user id); a missing long reads as 0.
 */
public final class MessageCacheUtil
{
    private static SharedPreferences prefs()
    {
        return ContextUtils.getContext().getSharedPreferences("message_cache", Context.MODE_PRIVATE);
    }

    /**
     * Any key becomes text through String.valueOf, so a number and its string form name the same
     * entry.
     */
    public static void put(Object key, String value)
    {
        prefs().edit().putString(String.valueOf(key), value).apply();
    }

    public static String getString(Object key)
    {
        // Returns null when the key was never stored.
        return prefs().getString(String.valueOf(key), null);
    }

    public static void putLong(String key, long value)
    {
        prefs().edit().putLong(key, value).apply();
    }

    public static long getLong(String key)
    {
        return prefs().getLong(key, 0L);
    }
}
