/*
 * Returns a fixed name, so every caller opens the same preferences file.
 */
package config;

/**
 * The SharedPreferences file that holds the app's flags (read through utilcode's SPUtils).
 */
public final class AppPrefs
{
    public static String getPrefsName()
    {
        return "app_prefs";
    }
}
