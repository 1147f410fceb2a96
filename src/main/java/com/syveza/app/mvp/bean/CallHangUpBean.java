/*
 * Hang-up response whose DataBean holds only a CallBean.
 */
package com.syveza.app.mvp.bean;

import java.io.Serializable;

public class CallHangUpBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * FakeCallHangUpBean uses this same DataBean as its data type.
     */
    public static class DataBean implements Serializable {
        private CallBean call;

        public CallBean getCall() {
            return call;
        }
    }
}
