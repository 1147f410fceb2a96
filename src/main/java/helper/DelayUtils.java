/*
 * SystemClock.sleep blocks for the full time and ignores thread interrupts.
 */
package helper;

import android.app.Activity;
import android.os.SystemClock;

/**
 * Holds the calling thread for a short while (ms).
 */
public final class DelayUtils
{
    public static void delay(Activity activity, int millis)
    {
        SystemClock.sleep(millis);
    }
}
