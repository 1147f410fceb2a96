/*
 * Wraps one status code for the video intro; status is an Integer, so it stays null when absent.
 */
package com.syveza.app.mvp.bean;

import java.io.Serializable;

public class VideoIntroStatusBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private Integer status;

        public Integer getStatus() {
            return status;
        }
    }
}
