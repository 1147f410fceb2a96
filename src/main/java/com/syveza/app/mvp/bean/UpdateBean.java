/*
 * Two version flags, latest and forceUpdate, which read false when absent because they are
 * primitives. WelcomeSplashBean reuses DataBean for its appVersion.
 */
package com.syveza.app.mvp.bean;

import java.io.Serializable;

public class UpdateBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private boolean latest;
        private boolean forceUpdate;

        public boolean getLatest() {
            return latest;
        }

        public boolean getForceUpdate() {
            return forceUpdate;
        }
    }
}
