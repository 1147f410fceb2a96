/*
 * A null text throws NullPointerException. NO_WRAP keeps the output on one line, so "ab" becomes
 * "YWI=" with no trailing newline.
 */
package core;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Wraps a request body for the login endpoint: the UTF-8 text as Base64 (no line breaks), which
 * the server reads back the same way.
 */
public final class CryptoUtils
{
    public static String encrypt(String text)
    {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
