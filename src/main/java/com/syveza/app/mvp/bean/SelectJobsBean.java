/*
 * Holds a tree of named items. data.list is the top level, and each Item's children list holds the
 * next level, nested as deeply as the answer goes. Any list may be null when the answer leaves it
 * out.
 */
package com.syveza.app.mvp.bean;

import java.util.List;
import java.io.Serializable;

public class SelectJobsBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<Item> list;

        public List<Item> getList() {
            return list;
        }
    }

    public static class Item implements Serializable {
        private String name;
        private List<Item> children;

        public String getName() {
            return name;
        }

        public List<Item> getChildren() {
            return children;
        }
    }
}
