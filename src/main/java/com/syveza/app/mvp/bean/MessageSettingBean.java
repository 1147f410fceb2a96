/*
 * Notification settings as four booleans: post likes, follows, system messages and IM messages.
 */
package com.syveza.app.mvp.bean;

import java.io.Serializable;

public class MessageSettingBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Primitive booleans, so a missing setting reads as false rather than null. There are no
         * setters, so changes are not written back through this bean.
         */
        private boolean notifPostLike;
        private boolean notifUserFollow;
        private boolean notifSystemMessage;
        private boolean notifImMessage;

        public boolean getNotifPostLike() {
            return notifPostLike;
        }

        public boolean getNotifUserFollow() {
            return notifUserFollow;
        }

        public boolean getNotifSystemMessage() {
            return notifSystemMessage;
        }

        public boolean getNotifImMessage() {
            return notifImMessage;
        }
    }
}
