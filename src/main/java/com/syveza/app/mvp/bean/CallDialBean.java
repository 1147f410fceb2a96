/*
 * Dial response whose DataBean bundles the CallBean with the UserBean of each side.
 */
package com.syveza.app.mvp.bean;

import java.io.Serializable;

public class CallDialBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * CallDetailsBean also uses this DataBean through its data field, so adding a field here
         * changes both beans.
         */
        private CallBean call;
        private UserBean fromUser;
        private UserBean toUser;

        public CallBean getCall() {
            return call;
        }

        public UserBean getFromUser() {
            return fromUser;
        }

        public UserBean getToUser() {
            return toUser;
        }
    }
}
