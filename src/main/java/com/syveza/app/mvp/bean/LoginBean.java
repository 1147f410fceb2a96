/*
 * Login response: the DataBean carries the logged-in UserBean, an Info with two tokens and a
 * ThirdPartyUserProfile with an avatar and a name.
 */
package com.syveza.app.mvp.bean;

import java.io.Serializable;

public class LoginBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Any of user, info or thirdPartyUserProfile may be null when the data omits it, so check each
     * one before reading its fields.
     */
    public static class DataBean implements Serializable {
        private UserBean user;
        private Info info;
        private ThirdPartyUserProfile thirdPartyUserProfile;

        public UserBean getUser() {
            return user;
        }

        public Info getInfo() {
            return info;
        }

        public ThirdPartyUserProfile getThirdPartyUserProfile() {
            return thirdPartyUserProfile;
        }
    }

    /**
     * This is not MyUserBean.Info, which has the same simple name but holds vipValidEnd instead,
     * so import the right nested class.
     */
    public static class Info implements Serializable {
        private String token;
        private String imLoginToken;

        public String getToken() {
            return token;
        }

        public String getImLoginToken() {
            return imLoginToken;
        }
    }

    public static class ThirdPartyUserProfile implements Serializable {
        private String avatar;
        private String name;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }
    }
}
