/*
 * Response to sending a gift, carrying a single gold amount.
 */
package com.syveza.app.mvp.bean;

import java.io.Serializable;

public class GiftSendBackBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * A boxed Long, so it is null when the data leaves it out.
         */
        private Long gold;

        public Long getGold() {
            return gold;
        }
    }
}
