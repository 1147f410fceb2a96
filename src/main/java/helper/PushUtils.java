/*
 * The caller's map is changed in place. A null or empty avatar leaves any avatar entry already in
 * the map as it was.
 */
package helper;

import java.util.HashMap;

/**
 * Fields of the push payload an IM message carries to the receiver's notification.
 */
public final class PushUtils
{
    /** The sender's avatar, shown with the notification; nothing is put without one. */
    public static void putAvatar(HashMap<String, Object> payload, String avatar)
    {
        if (avatar != null && !avatar.isEmpty()) {
            payload.put("avatar", avatar);
        }
    }
}
