/*
 * Current-user response holding the UserBean plus an Info with vipValidEnd.
 */
package com.syveza.app.mvp.bean;

import java.io.Serializable;

public class MyUserBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private UserBean user;
        private Info info;

        public UserBean getUser() {
            return user;
        }

        public Info getInfo() {
            return info;
        }
    }

    public static class Info implements Serializable {
        /**
         * Kept as a String and never parsed here, so the caller picks the format and must handle
         * null.
         */
        private String vipValidEnd;

        public String getVipValidEnd() {
            return vipValidEnd;
        }
    }
}
