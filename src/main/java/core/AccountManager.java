/*
 * logout clears the cached login entry first and then resets the session. init only calls logout.
 */
package core;

import session.UserSession;
import utils.MessageCacheUtil;

/**
 * Signs the account out of the app: the stored login goes, and with it the session's user.
 */
public class AccountManager {

    /** The login screen starts signed out. */
    public void init() {
        logout();
    }

    public void logout() {
        MessageCacheUtil.put(UserSession.LOGIN_KEY, null);
        UserSession.reset();
    }
}
