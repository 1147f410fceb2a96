/*
 * Removes every character except ASCII digits. Both null and text with no digits give "".
 */
package utils;

/**
 * Digits picked out of a text ("eve123" -> "123").
 */
public final class NumberUtils
{
    public static String getOnlyNumberToString(String s)
    {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }
}
