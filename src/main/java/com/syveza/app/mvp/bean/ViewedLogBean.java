/*
 * One page of records, each ListBean pairing a UserBean with a count and two times. hasMore is a
 * Boolean that may be null, and it tells whether another page follows. count is primitive, so it
 * reads 0 when absent.
 */
package com.syveza.app.mvp.bean;

import java.util.List;
import java.io.Serializable;

public class ViewedLogBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private Boolean hasMore;
        private List<ListBean> list;

        public Boolean getHasMore() {
            return hasMore;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private UserBean user;
            private int count;
            /**
             * updatedAt and updatedTime are both plain strings, and nothing here turns either one
             * into a date.
             */
            private String updatedAt;
            private String updatedTime;

            public UserBean getUser() {
                return user;
            }

            public int getCount() {
                return count;
            }

            public String getUpdatedAt() {
                return updatedAt;
            }

            public String getUpdatedTime() {
                return updatedTime;
            }
        }
    }
}
