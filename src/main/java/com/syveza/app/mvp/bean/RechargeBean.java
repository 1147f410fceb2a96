/*
 * Recharge catalogue: the DataBean lists RechargeItemBean packages, each with gold amounts, a
 * money price, in-app product ids and a list of ChannelBean. Each ChannelBean pairs a Channel (id,
 * isGooglePay flag, discount text, icon, display name) with a Price, so one package can show a
 * different symbol and amount for each channel.
 */
package com.syveza.app.mvp.bean;

import java.util.List;
import java.io.Serializable;

public class RechargeBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<RechargeItemBean> list;

        public List<RechargeItemBean> getList() {
            return list;
        }
    }

    public static class RechargeItemBean implements Serializable {
        private long id;
        /**
         * gold, firstGoldBonus and bonus are separate values, and nothing here adds them up, so
         * any total shown to the user is computed by the caller.
         */
        private long gold;
        private long firstGoldBonus;
        private long bonus;
        private int durationDay;
        private boolean firstTimeOnly;
        /**
         * An int rather than a boolean like firstTimeOnly, and no meaning for its values is
         * defined here.
         */
        private int vipOnly;
        /**
         * The item's own money value; each ChannelBean's Price carries its own money, which may
         * differ from this one and from other channels.
         */
        private double money;
        /**
         * The product and plan ids may be null for items that come without them.
         */
        private String iapProductId;
        private String iapPlanId;
        private List<ChannelBean> channelList;

        public long getId() {
            return id;
        }

        public long getGold() {
            return gold;
        }

        public long getFirstGoldBonus() {
            return firstGoldBonus;
        }

        public long getBonus() {
            return bonus;
        }

        public int getDurationDay() {
            return durationDay;
        }

        public boolean getFirstTimeOnly() {
            return firstTimeOnly;
        }

        public int getVipOnly() {
            return vipOnly;
        }

        public double getMoney() {
            return money;
        }

        public String getIapProductId() {
            return iapProductId;
        }

        public String getIapPlanId() {
            return iapPlanId;
        }

        public List<ChannelBean> getChannelList() {
            return channelList;
        }
    }

    public static class ChannelBean implements Serializable {
        private Channel channel;
        private Price price;

        public Channel getChannel() {
            return channel;
        }

        public Price getPrice() {
            return price;
        }
    }

    public static class Channel implements Serializable {
        private long id;
        private boolean isGooglePay;
        private String discountText;
        private String icon;
        private String displayName;

        public long getId() {
            return id;
        }

        public boolean isGooglePay() {
            return isGooglePay;
        }

        public String getDiscountText() {
            return discountText;
        }

        public String getIcon() {
            return icon;
        }

        public String getDisplayName() {
            return displayName;
        }
    }

    public static class Price implements Serializable {
        private String symbol;
        /**
         * A double, so an amount such as 9.99 may not be exact in binary; format it for display
         * rather than comparing it for equality.
         */
        private double money;

        public String getSymbol() {
            return symbol;
        }

        public double getMoney() {
            return money;
        }
    }
}
