/*
 * Wallet response whose DataBean holds a Wallet with a gold balance.
 */
package com.syveza.app.mvp.bean;

import java.io.Serializable;

public class MyWalletBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private Wallet wallet;

        public Wallet getWallet() {
            return wallet;
        }
    }

    /**
     * CallGiftBean reuses Wallet for the paying user's wallet; gold is a boxed Long and may be
     * null.
     */
    public static class Wallet implements Serializable {
        private Long gold;

        public Long getGold() {
            return gold;
        }
    }
}
