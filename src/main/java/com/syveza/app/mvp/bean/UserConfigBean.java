/*
 * Per-user switches from the config answer. canAiChat, canPayCheckIn, level1 and
 * showFirstRechargePrompt read false when absent, and imSessionExpiresIn is a long that reads 0.
 * UserConfigModel.userConfig holds one of these for shared reads.
 */
package com.syveza.app.mvp.bean;

import java.io.Serializable;

public class UserConfigBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private boolean canAiChat;
        private long imSessionExpiresIn;
        private boolean canPayCheckIn;
        private boolean level1;
        private boolean showFirstRechargePrompt;

        public boolean getCanAiChat() {
            return canAiChat;
        }

        public long getImSessionExpiresIn() {
            return imSessionExpiresIn;
        }

        public boolean getCanPayCheckIn() {
            return canPayCheckIn;
        }

        public boolean getLevel1() {
            return level1;
        }

        public boolean getShowFirstRechargePrompt() {
            return showFirstRechargePrompt;
        }
    }
}
