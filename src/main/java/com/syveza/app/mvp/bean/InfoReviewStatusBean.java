/*
 * Review status of a profile's avatar, nickname and intro, each held as a Review with its content.
 */
package com.syveza.app.mvp.bean;

import java.io.Serializable;

public class InfoReviewStatusBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Any of the three may be null when the data omits it, so check each one before calling
     * getContent.
     */
    public static class DataBean implements Serializable {
        private Review avatar;
        private Review nickname;
        private Review intro;

        public Review getAvatar() {
            return avatar;
        }

        public Review getNickname() {
            return nickname;
        }

        public Review getIntro() {
            return intro;
        }
    }

    /**
     * One class serves all three fields, so it carries only the content string.
     */
    public static class Review implements Serializable {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
