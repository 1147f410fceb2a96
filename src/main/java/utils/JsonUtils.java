/*
 * Wraps one shared Gson instance. fromJson turns text into an object, toJson turns an object into
 * text without throwing on a JsonIOException, and toErrorString renders a stack trace. A null from
 * fromJson can mean no input or bad input, and callers can't tell which.
 */
package utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * JSON through Gson. fromJson gives null for empty or malformed text.
 */
public final class JsonUtils
{
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type)
    {
        // Null or empty text returns null without writing a log line.
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            Log.w("JsonUtils", "fromJson " + type.getSimpleName(), e);
            return null;
        }
    }

    /** The value as JSON; one that Gson can't reflect into (a Throwable on this JVM) as its plain text. */
    public static String toJson(Object value)
    {
        try {
            return GSON.toJson(value);
        } catch (JsonIOException e) {
            return String.valueOf(value);
        }
    }

    /** The throwable's stack trace as text, for logs. */
    public static String toErrorString(Throwable e)
    {
        StringWriter out = new StringWriter();
        // printStackTrace writes the causes and suppressed exceptions as well, so the text can run
        // to many lines.
        e.printStackTrace(new PrintWriter(out));
        return out.toString();
    }
}
