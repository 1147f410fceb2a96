/*
 * A match-wait response that declares its own code and msg instead of extending BaseBean, plus a
 * wait time in milliseconds.
 */
package com.syveza.app.mvp.bean;

import java.io.Serializable;

public class MatchWaitBean implements Serializable {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Reads as 0 when the data leaves it out.
         */
        private long waitTimeMs;

        public long getWaitTimeMs() {
            return waitTimeMs;
        }
    }
}
