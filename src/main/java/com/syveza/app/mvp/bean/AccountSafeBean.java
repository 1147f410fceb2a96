/*
 * Holds an account-security response, reached through getData: a nested DataBean with a phone
 * string, a password flag and a google string.
 */
package com.syveza.app.mvp.bean;

import java.io.Serializable;

public class AccountSafeBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String phone;
        /**
         * This is a boxed Boolean, so getPassword can return null, and unboxing that null into a
         * boolean throws NullPointerException.
         */
        private Boolean password;
        private String google;

        public String getPhone() {
            return phone;
        }

        public Boolean getPassword() {
            return password;
        }

        public String getGoogle() {
            return google;
        }
    }
}
