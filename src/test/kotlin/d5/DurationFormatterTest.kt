/*
 * Checks DurationFormatter, which shows seconds as mm:ss, switches to h:mm:ss at one hour and
 * gives 00:00 for null, and NumberFormatter's dropping of trailing zeros.
 */
package d5

import org.junit.Assert.assertEquals
import org.junit.Test
import utils.NumberFormatter

/** The call-duration and income texts the call screens and chat rows show. */
class DurationFormatterTest {
    @Test
    fun callDurationsShowMinutesAndSecondsThenHours() {
        assertEquals("00:00", DurationFormatter.format(null))
        assertEquals("01:05", DurationFormatter.format(65L))
        assertEquals("59:59", DurationFormatter.format(3599))
        assertEquals("1:01:01", DurationFormatter.format(3661L))
    }

    @Test
    fun incomeKeepsAtMostTheGivenDecimals() {
        assertEquals("12.5", NumberFormatter.formatNumber(12.50, 1))
        assertEquals("3", NumberFormatter.formatNumber(3, 1))
        // 0.05 * 3 is 0.15000000000000002 as a double, so rounding to one decimal gives 0.2.
        assertEquals("0.2", NumberFormatter.formatNumber(0.05 * 3, 1))
    }
}
