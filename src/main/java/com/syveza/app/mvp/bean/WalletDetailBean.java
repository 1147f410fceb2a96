/*
 * One page of wallet records. Each Record has an id, a title, an amount and its creation time as
 * server text. hasMore is a Boolean that may be null, and it tells whether another page follows.
 */
package com.syveza.app.mvp.bean;

import java.util.List;
import java.io.Serializable;

public class WalletDetailBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private Boolean hasMore;
        private List<Record> list;

        public Boolean getHasMore() {
            return hasMore;
        }

        public List<Record> getList() {
            return list;
        }
    }

    public static class Record implements Serializable {
        private long id;
        private String title;
        /**
         * A long, so amounts past the int range fit; nothing here formats or converts it.
         */
        private long amount;
        private String createdAt;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public long getAmount() {
            return amount;
        }

        public String getCreatedAt() {
            return createdAt;
        }
    }
}
