/*
 * Carries two rewards, award and milestoneAward. Each is a SignInConfigBean.ConfigBean with a
 * type, an amount and a day. Either one is null when the answer leaves it out.
 */
package com.syveza.app.mvp.bean;

import java.io.Serializable;

public class SignInAwardBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private SignInConfigBean.ConfigBean award;
        private SignInConfigBean.ConfigBean milestoneAward;

        public SignInConfigBean.ConfigBean getAward() {
            return award;
        }

        public SignInConfigBean.ConfigBean getMilestoneAward() {
            return milestoneAward;
        }
    }
}
