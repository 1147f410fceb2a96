/*
 * Caches the signed-in user for the whole process, parsed on the first getInstance from the JSON
 * stored under LOGIN_KEY. A missing entry or a response without data yields a session whose user
 * is null. That empty session is what every later call returns, even after a login is stored,
 * until reset is called.
 */
package session;

import com.syveza.app.mvp.bean.LoginBean;
import com.syveza.app.mvp.bean.UserBean;

import utils.JsonUtils;
import utils.MessageCacheUtil;

/**
 * The signed-in user, read once from the login response the login screen stores under
 * "login_user_token". reset() drops it, so the next read takes what is stored then.
 */
public final class UserSession {

    public static final String LOGIN_KEY = "login_user_token";
    private static UserSession instance;
    private final UserBean user;

    private UserSession(UserBean user) {
        this.user = user;
    }

    public static synchronized UserSession getInstance() {
        if (instance == null) {
            String json = MessageCacheUtil.getString(LOGIN_KEY);
            LoginBean login = json == null ? null : JsonUtils.fromJson(json, LoginBean.class);
            instance = new UserSession(login == null || login.getData() == null ? null : login.getData().getUser());
        }
        return instance;
    }

    public static synchronized void reset() {
        instance = null;
    }

    /** The signed-in user, or null when nobody is signed in. */
    public UserBean getUser() {
        return user;
    }

    public long getUserId() {
        // Gives 0 when nobody is signed in.
        return user == null ? 0 : user.getId();
    }
}
