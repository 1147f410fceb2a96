/*
 * Static helpers with no shared state. format turns a second count into a clock string with US
 * digits. formatTime picks a pattern by comparing a timestamp's calendar fields with now, in the
 * default time zone.
 */
package d5;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Call durations ("mm:ss", "h:mm:ss" from an hour) and message times.
 */
public final class DurationFormatter
{
    /** seconds as "mm:ss", or "h:mm:ss" from one hour; null or negative counts as 0. */
    public static String format(Number seconds)
    {
        long s = seconds == null ? 0 : Math.max(0, seconds.longValue());
        if (s >= 3600) {
            // For 3725 this gives 3725 / 3600 = 1, then 125 / 60 = 2 and 5, so "1:02:05". The
            // hours are not padded.
            return String.format(Locale.US, "%d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60);
        }
        // Below an hour the minutes stay under 60, so 65 gives "01:05".
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    /** A message time: "HH:mm" today, "MM-dd HH:mm" this year, else "yyyy-MM-dd HH:mm". */
    public static String formatTime(long millis)
    {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        String pattern;
        // The year is compared first, so the same day in an earlier year gets the full form.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
