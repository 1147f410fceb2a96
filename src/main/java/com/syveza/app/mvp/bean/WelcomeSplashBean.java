/*
 * The launch answer in one bean: splash.image for the picture, plus appVersion, which reuses
 * UpdateBean.DataBean so the same latest and forceUpdate flags arrive with it. Either part may be
 * null when the answer omits it.
 */
package com.syveza.app.mvp.bean;

import java.io.Serializable;

public class WelcomeSplashBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private Splash splash;
        private UpdateBean.DataBean appVersion;

        public Splash getSplash() {
            return splash;
        }

        public UpdateBean.DataBean getAppVersion() {
            return appVersion;
        }
    }

    public static class Splash implements Serializable {
        private String image;

        public String getImage() {
            return image;
        }
    }
}
