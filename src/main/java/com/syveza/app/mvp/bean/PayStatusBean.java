/*
 * Payment status response with a single success flag.
 */
package com.syveza.app.mvp.bean;

import java.io.Serializable;

public class PayStatusBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * A primitive, so a missing value reads as false rather than as unknown.
         */
        private boolean success;

        public boolean getSuccess() {
            return success;
        }
    }
}
