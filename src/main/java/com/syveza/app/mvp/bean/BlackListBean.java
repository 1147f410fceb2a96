/*
 * One page of a blacklist response: the DataBean holds the listed users and a hasMore flag for
 * paging.
 */
package com.syveza.app.mvp.bean;

import java.util.List;
import java.io.Serializable;

public class BlackListBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Boxed, so it is null when the data leaves it out; check it before unboxing.
         */
        private Boolean hasMore;
        private List<UserBean> list;

        public Boolean getHasMore() {
            return hasMore;
        }

        public List<UserBean> getList() {
            return list;
        }
    }
}
