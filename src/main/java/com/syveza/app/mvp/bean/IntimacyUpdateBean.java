/*
 * Records a change in intimacy between two users: both user ids and the amount.
 */
package com.syveza.app.mvp.bean;

import java.io.Serializable;

public class IntimacyUpdateBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * These ids are int here while CallBean holds user ids as Long, so comparing them needs a
         * conversion; a missing id reads as 0.
         */
        private int fromUserId;
        private int toUserId;
        private double value;

        public int getFromUserId() {
            return fromUserId;
        }

        public int getToUserId() {
            return toUserId;
        }

        public double getValue() {
            return value;
        }
    }
}
