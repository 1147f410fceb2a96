/*
 * String helpers that accept null. Most of them map null to an empty result instead of throwing,
 * so the screens can pass raw fields straight in.
 */
package utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Small string checks and formatting shared by the screens.
 */
public final class StringFormatter
{
    public static boolean isEmpty(CharSequence s)
    {
        // Empty means no characters at all, so "  " is not empty.
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s)
    {
        return !isEmpty(s);
    }

    public static boolean isBlank(CharSequence s)
    {
        // trim removes only characters up to U+0020, so other Unicode spaces still count as
        // content and such a string isn't blank.
        return s == null || s.toString().trim().isEmpty();
    }

    /** String.format with the default locale. */
    public static String format(String template, Object... args)
    {
        // Follows the device locale, so under a German locale "%.1f" of 1.5 prints "1,5".
        return String.format(Locale.getDefault(), template, args);
    }

    /** The parts of a "/"-joined display text ("a/b/c"), blanks left out. */
    public static List<String> getInfoList(String joined)
    {
        List<String> list = new ArrayList<>();
        if (joined == null) {
            return list;
        }
        // For example, "a//b/ " splits into "a", "", "b" and " ". The empty part and the
        // space-only part are dropped, leaving [a, b].
        for (String part : joined.split("/")) {
            if (!part.trim().isEmpty()) {
                list.add(part.trim());
            }
        }
        return list;
    }

    public static String replace(String s, String from, String to)
    {
        // Only s may be null, while from and to must not be.
        return s == null ? "" : s.replace(from, to);
    }

    /** The text without surrounding white space. */
    public static String normalize(String s)
    {
        return s == null ? "" : s.trim();
    }

    public static boolean isUrl(String s)
    {
        return s != null && (s.startsWith("http://") || s.startsWith("https://"));
    }

    /** Never null: null becomes "". */
    public static String toSafeString(String s)
    {
        return s == null ? "" : s;
    }
}
