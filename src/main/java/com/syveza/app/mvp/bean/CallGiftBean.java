/*
 * A gift event during a call: which gift, who sent it, how many, the call it belongs to and the
 * paying user's wallet.
 */
package com.syveza.app.mvp.bean;

import java.io.Serializable;

public class CallGiftBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * FloatingScreenGiftBean.DataBean extends this class and inherits all of these fields; number
     * is boxed and may be null.
     */
    public static class DataBean implements Serializable {
        private GiftListBean.Gift gift;
        private UserBean fromUser;
        private Integer number;
        private CallBean call;
        private MyWalletBean.Wallet payUserWallet;

        public GiftListBean.Gift getGift() {
            return gift;
        }

        public UserBean getFromUser() {
            return fromUser;
        }

        public Integer getNumber() {
            return number;
        }

        public CallBean getCall() {
            return call;
        }

        public MyWalletBean.Wallet getPayUserWallet() {
            return payUserWallet;
        }
    }
}
