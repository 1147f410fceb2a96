/*
 * Active-users response whose DataBean holds a list of UserBean and, unlike the paged list beans,
 * no hasMore flag.
 */
package com.syveza.app.mvp.bean;

import java.util.List;
import java.io.Serializable;

public class MessageActiveBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<UserBean> list;

        public List<UserBean> getList() {
            return list;
        }
    }
}
