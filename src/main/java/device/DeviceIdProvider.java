/*
 * The secret is read and created inside one synchronized method. Two first calls therefore can't
 * each make and store a different UUID. Clearing the app's data makes a new one.
 */
package device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import utils.ContextUtils;

/**
 * This install's device secret: a random UUID made on first use and kept in SharedPreferences.
 */
public final class DeviceIdProvider
{
    public static synchronized String getSecret()
    {
        SharedPreferences prefs = ContextUtils.getContext().getSharedPreferences("device", Context.MODE_PRIVATE);
        String secret = prefs.getString("secret", null);
        if (secret == null) {
            secret = UUID.randomUUID().toString();
            // apply() updates the in-memory preferences at once and writes to disk later, so the
            // next call already reads the stored value.
            prefs.edit().putString("secret", secret).apply();
        }
        return secret;
    }
}
