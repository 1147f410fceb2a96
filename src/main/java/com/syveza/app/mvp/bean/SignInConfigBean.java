/*
 * Describes a check-in period: the day's state (todayIndex, checkInList, canCheckIn,
 * checkInDayCount), the daily and milestone reward lists, and the start and end dates kept as
 * text. ConfigBean is the reward shape shared with SignInAwardBean. Being Serializable, the whole
 * bean can travel in a Bundle.
 */
package com.syveza.app.mvp.bean;

import java.util.List;
import java.io.Serializable;

public class SignInConfigBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Primitive, so an absent value reads as 0 rather than null; the same holds for
         * checkInDayCount and canCheckIn, which reads false.
         */
        private int todayIndex;
        private List<Integer> checkInList;
        private boolean canCheckIn;
        private List<ConfigBean> awardList;
        private int checkInDayCount;
        private List<ConfigBean> milestoneAwardList;
        /**
         * Kept as the server's text; nothing here parses them into dates.
         */
        private String startDate;
        private String endDate;

        public int getTodayIndex() {
            return todayIndex;
        }

        public List<Integer> getCheckInList() {
            return checkInList;
        }

        public boolean getCanCheckIn() {
            return canCheckIn;
        }

        public List<ConfigBean> getAwardList() {
            return awardList;
        }

        public int getCheckInDayCount() {
            return checkInDayCount;
        }

        public List<ConfigBean> getMilestoneAwardList() {
            return milestoneAwardList;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }
    }

    public static class ConfigBean implements Serializable {
        private int type;
        /**
         * A long, so amounts beyond the int range still fit.
         */
        private long amount;
        private int day;

        public int getType() {
            return type;
        }

        public long getAmount() {
            return amount;
        }

        public int getDay() {
            return day;
        }
    }
}
