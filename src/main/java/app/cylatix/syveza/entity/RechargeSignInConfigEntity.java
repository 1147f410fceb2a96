/*
 * Read-only holder of a sign-in setup: today's index, the check-in flags, the daily and milestone
 * award lists and the day count.
 */
package app.cylatix.syveza.entity;

import com.syveza.app.mvp.bean.SignInConfigBean;

import java.util.List;
import java.io.Serializable;

/**
 * The getters only read fields that nothing here sets, so unset fields stay 0, false or null;
 * callers must handle null lists.
 */
public class RechargeSignInConfigEntity implements Serializable {
    private int todayIndex;
    private List<Integer> checkInList;
    private boolean canCheckIn;
    private boolean todayCanCheckIn;
    private List<SignInConfigBean.ConfigBean> dailyAwardList;
    private int checkInDayCount;
    private List<SignInConfigBean.ConfigBean> milestoneAwardList;

    public int getTodayIndex() {
        return todayIndex;
    }

    public List<Integer> getCheckInList() {
        return checkInList;
    }

    public boolean getCanCheckIn() {
        return canCheckIn;
    }

    public boolean getTodayCanCheckIn() {
        return todayCanCheckIn;
    }

    public List<SignInConfigBean.ConfigBean> getDailyAwardList() {
        return dailyAwardList;
    }

    public int getCheckInDayCount() {
        return checkInDayCount;
    }

    public List<SignInConfigBean.ConfigBean> getMilestoneAwardList() {
        return milestoneAwardList;
    }
}
