/*
 * One page of call records stored as CallDialBean.DataBean entries. hasMore says whether another
 * page follows; it is a Boolean that may be null, so check it before unboxing.
 */
package com.syveza.app.mvp.bean;

import java.util.List;
import java.io.Serializable;

public class VideoCallRecordBean implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private Boolean hasMore;
        private List<CallDialBean.DataBean> list;

        public Boolean getHasMore() {
            return hasMore;
        }

        public List<CallDialBean.DataBean> getList() {
            return list;
        }
    }
}
