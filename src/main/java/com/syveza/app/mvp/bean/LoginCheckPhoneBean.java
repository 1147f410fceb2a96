/*
 * Phone-check response that tells whether the account has a password set.
 */
package com.syveza.app.mvp.bean;

import java.io.Serializable;

public class LoginCheckPhoneBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * A primitive, so a missing value reads as false, the same as an explicit false.
         */
        private boolean hasSetPassword;

        public boolean getHasSetPassword() {
            return hasSetPassword;
        }
    }
}
