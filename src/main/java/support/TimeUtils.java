/*
 * Turns server time strings into epoch milliseconds and formats the present moment, both in the
 * device's default time zone with Locale.US. A new SimpleDateFormat per call keeps threads from
 * sharing one formatter.
 */
package support;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Times from the server ("yyyy-MM-dd HH:mm:ss") and the current time as text.
 */
public final class TimeUtils
{
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final TimeUtils INSTANCE = new TimeUtils();

    public static TimeUtils getInstance()
    {
        return INSTANCE;
    }

    /** The current time as "yyyy-MM-dd HH:mm:ss". */
    public static String currentTimeText()
    {
        return new SimpleDateFormat(PATTERN, Locale.US).format(new Date());
    }

    /** Epoch ms of a server time ("yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd"); 0 if it can't be read. */
    public long parseExpireTime(String time)
    {
        if (time == null) {
            return 0L;
        }
        String t = time.trim();
        try {
            // More than 10 characters picks the full pattern, so a 16-character value with minutes
            // but no seconds fails and gives 0; a blank string picks the date pattern, fails too,
            // and gives 0.
            return new SimpleDateFormat(t.length() > 10 ? PATTERN : "yyyy-MM-dd", Locale.US).parse(t).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    /** Whole days in a span of milliseconds. */
    public long toDays(long millis)
    {
        // Truncates toward zero: 36 hours gives 1, minus 36 hours gives -1.
        return TimeUnit.MILLISECONDS.toDays(millis);
    }
}
