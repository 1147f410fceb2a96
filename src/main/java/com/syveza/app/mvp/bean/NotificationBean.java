/*
 * One page of notifications: the DataBean holds NotificationListBean items and a hasMore flag.
 */
package com.syveza.app.mvp.bean;

import java.util.List;
import java.io.Serializable;

public class NotificationBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Boxed, so it may be null; check it before unboxing.
         */
        private Boolean hasMore;
        private List<NotificationListBean> list;

        public Boolean getHasMore() {
            return hasMore;
        }

        public List<NotificationListBean> getList() {
            return list;
        }
    }
}
