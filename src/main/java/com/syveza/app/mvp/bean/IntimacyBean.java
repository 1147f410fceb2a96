/*
 * Intimacy response holding a single double score.
 */
package com.syveza.app.mvp.bean;

import java.io.Serializable;

public class IntimacyBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private double intimacy;

        public double getIntimacy() {
            return intimacy;
        }

        /**
         * Overwrites the score in place, with no bounds check.
         */
        public void setIntimacy(double intimacy) {
            this.intimacy = intimacy;
        }
    }
}
