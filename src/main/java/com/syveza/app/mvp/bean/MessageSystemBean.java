/*
 * System-message response carrying an unread count.
 */
package com.syveza.app.mvp.bean;

import java.io.Serializable;

public class MessageSystemBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Reads as 0 when the data leaves it out, which looks the same as having no unread
         * messages.
         */
        private int unreadCount;

        public int getUnreadCount() {
            return unreadCount;
        }
    }
}
