/*
 * Label list response whose DataBean holds Label items, each with only a name.
 */
package com.syveza.app.mvp.bean;

import java.util.List;
import java.io.Serializable;

public class LabelListBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * This is null when the data has no list, so check it before iterating.
         */
        private List<Label> list;

        public List<Label> getList() {
            return list;
        }
    }

    public static class Label implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }
}
