/*
 * Logs an event named PayUnavailable, with no parameters, through the shared EventLogger.
 */
package g2

import stats.EventLogger

/** Counts a Google Play payment that could not start. */
object PaymentStats {
    @JvmStatic fun record() = EventLogger.getInstance().logEvent("PayUnavailable", null)
}
