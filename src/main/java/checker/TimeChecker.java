/*
 * A singleton that compares a saved epoch time with the current time by calendar date in the
 * default time zone.
 */
package checker;

import java.util.Calendar;

/**
 * Once-a-day throttle: a saved time from today counts as used up ("expired"), so the check it
 * guards is skipped until the next day. Nothing saved (0) is never expired.
 */
public final class TimeChecker
{
    private static final TimeChecker INSTANCE = new TimeChecker();

    public static TimeChecker getInstance()
    {
        return INSTANCE;
    }

    public boolean isExpired(long savedMillis)
    {
        if (savedMillis <= 0) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        Calendar saved = Calendar.getInstance();
        saved.setTimeInMillis(savedMillis);
        // Year and day of year must both match. For example, 1 January of two different years
        // shares day 1 but differs in year, so it is not expired.
        return now.get(Calendar.YEAR) == saved.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == saved.get(Calendar.DAY_OF_YEAR);
    }
}
