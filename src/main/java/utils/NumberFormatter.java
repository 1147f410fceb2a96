/*
 * Rounds half up to the given number of decimals with BigDecimal. For example, 2.345 with 2
 * decimals gives "2.35", and 100 with 2 gives "100".
 */
package utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Numbers for display with at most the given decimals, trailing zeros dropped (12.50 -> "12.5").
 */
public final class NumberFormatter
{
    public static String formatNumber(Number number, int decimals)
    {
        // toPlainString undoes the exponent that stripTrailingZeros leaves, since 100.00 strips to
        // 1E+2.
        return new BigDecimal(number.toString()).setScale(decimals, RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString();
    }
}
