/*
 * Permission response for videoCall and pm, each given as a Permission with allowed, code and
 * reason fields.
 */
package com.syveza.app.mvp.bean;

import java.io.Serializable;

public class PriceBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private Permission videoCall;
        private Permission pm;

        public Permission getVideoCall() {
            return videoCall;
        }

        public Permission getPm() {
            return pm;
        }
    }

    /**
     * All three fields are boxed and may be null. Check allowed for null explicitly, because
     * unboxing a null throws NullPointerException.
     */
    public static class Permission implements Serializable {
        private Boolean allowed;
        private Integer code;
        private String reason;

        public Boolean getAllowed() {
            return allowed;
        }

        public Integer getCode() {
            return code;
        }

        public String getReason() {
            return reason;
        }
    }
}
