/*
 * Gift catalogue response: the DataBean holds a list of Gift, and CallGiftBean and
 * PersonalGiftBean reuse Gift as GiftListBean.Gift.
 */
package com.syveza.app.mvp.bean;

import java.util.List;
import java.io.Serializable;

public class GiftListBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<Gift> list;

        public List<Gift> getList() {
            return list;
        }
    }

    /**
     * A static nested class that sits outside DataBean, so other beans can refer to it as
     * GiftListBean.Gift.
     */
    public static class Gift implements Serializable {
        private int id;
        private String name;
        private String icon;
        /**
         * A primitive long, so a missing value reads as 0. animateType is boxed and reads as null
         * instead, which keeps a value that was never sent apart from 0.
         */
        private long value;
        private Integer animateType;
        private String animateResource;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public long getValue() {
            return value;
        }

        public Integer getAnimateType() {
            return animateType;
        }

        public String getAnimateResource() {
            return animateResource;
        }
    }
}
