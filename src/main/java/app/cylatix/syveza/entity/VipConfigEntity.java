/*
 * Read-only VIP pricing: the first and renewal month prices as text, and the monthly gold bonus
 * and check-in values.
 */
package app.cylatix.syveza.entity;

import java.io.Serializable;

public class VipConfigEntity implements Serializable {
    /**
     * Prices are strings shown as given; gold values are long and default to 0.
     */
    private String firstMonthPrice;
    private String renewMonthPrice;
    private long monthlyGoldBonus;
    private long monthlyCheckInGoldValue;
    private String monthlyCheckInMoneyValue;

    public String getFirstMonthPrice() {
        return firstMonthPrice;
    }

    public String getRenewMonthPrice() {
        return renewMonthPrice;
    }

    public long getMonthlyGoldBonus() {
        return monthlyGoldBonus;
    }

    public long getMonthlyCheckInGoldValue() {
        return monthlyCheckInGoldValue;
    }

    public String getMonthlyCheckInMoneyValue() {
        return monthlyCheckInMoneyValue;
    }
}
