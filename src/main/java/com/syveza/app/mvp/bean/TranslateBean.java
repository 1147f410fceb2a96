/*
 * Holds one translated text under data.text; data or text is null when the answer lacks them.
 */
package com.syveza.app.mvp.bean;

import java.io.Serializable;

public class TranslateBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String text;

        public String getText() {
            return text;
        }
    }
}
