/*
 * Free-coupon response with a coupon count and two prices.
 */
package com.syveza.app.mvp.bean;

import java.io.Serializable;

public class CouponFreeBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * All three fields are Integer, so each may be null when missing. Unboxing a null throws
         * NullPointerException, so check or default them before using them as int.
         */
        private Integer freeCouponCount;
        private Integer vipPrice;
        private Integer price;

        public Integer getFreeCouponCount() {
            return freeCouponCount;
        }

        public Integer getVipPrice() {
            return vipPrice;
        }

        public Integer getPrice() {
            return price;
        }
    }
}
