/*
 * Read-only result of a sign-in: today's and tomorrow's award amounts, tomorrow's award type and
 * today's index.
 */
package app.cylatix.syveza.entity;

import java.io.Serializable;

public class RechargeSignInEntity implements Serializable {
    /**
     * Amounts are long; unset values stay 0.
     */
    private long todayAwardAmount;
    private long tomorrowAwardAmount;
    private int tomorrowAwardType;
    private int todayIndex;

    public long getTodayAwardAmount() {
        return todayAwardAmount;
    }

    public long getTomorrowAwardAmount() {
        return tomorrowAwardAmount;
    }

    public int getTomorrowAwardType() {
        return tomorrowAwardType;
    }

    public int getTodayIndex() {
        return todayIndex;
    }
}
