/*
 * Payment response nested twice: DataBeanX holds a type, a paymentId and an inner DataBean with
 * payInfo.
 */
package com.syveza.app.mvp.bean;

import java.io.Serializable;

public class PayBean implements Serializable {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX implements Serializable {
        private String type;
        private Long paymentId;
        /**
         * Because there are two data levels, the pay info is read as
         * getData().getData().getPayInfo(), and either level may be null.
         */
        private DataBean data;

        public String getType() {
            return type;
        }

        public Long getPaymentId() {
            return paymentId;
        }

        public DataBean getData() {
            return data;
        }
    }

    public static class DataBean implements Serializable {
        private String payInfo;

        public String getPayInfo() {
            return payInfo;
        }
    }
}
