/*
 * Pick-up response carrying the call, a token string and both users.
 */
package com.syveza.app.mvp.bean;

import java.io.Serializable;

public class CallPickUpBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private CallBean call;
        /**
         * This is the only field not found in CallDialBean.DataBean; otherwise the two carry the
         * same call and users.
         */
        private String token;
        private UserBean fromUser;
        private UserBean toUser;

        public CallBean getCall() {
            return call;
        }

        public String getToken() {
            return token;
        }

        public UserBean getFromUser() {
            return fromUser;
        }

        public UserBean getToUser() {
            return toUser;
        }
    }
}
