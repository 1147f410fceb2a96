/*
 * Formats a byte count as whole bytes below 1024, else as a two-decimal value from KB up to TB.
 */
package d5;

import java.util.Locale;

/**
 * A byte count for display: "512B", "1.50KB", "3.20MB", "1.00GB".
 */
public final class FileSizeFormatter
{
    public static String formatSize(long bytes)
    {
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double size = bytes;
        int unit = -1;
        // For 1536 bytes, one division gives 1.5, so the result is "1.50KB"; the unit cap stops
        // the loop at TB.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", size, units[unit]);
    }
}
