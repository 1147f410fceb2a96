/*
 * Gifts a user holds: each Item pairs a GiftListBean.Gift with a count.
 */
package com.syveza.app.mvp.bean;

import java.util.List;
import java.io.Serializable;

public class PersonalGiftBean implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Named Data rather than DataBean as in the other beans here, so callers use
     * PersonalGiftBean.Data.
     */
    public static class Data implements Serializable {
        private List<Item> list;

        public List<Item> getList() {
            return list;
        }
    }

    public static class Item implements Serializable {
        private GiftListBean.Gift gift;
        /**
         * An int, so a missing count reads as 0.
         */
        private int count;

        public GiftListBean.Gift getGift() {
            return gift;
        }

        public int getCount() {
            return count;
        }
    }
}
