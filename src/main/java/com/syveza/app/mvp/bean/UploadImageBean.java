/*
 * Holds one upload slot per file: an id, plus a token and a key, which are the values the upload
 * methods put into the upload URL.
 */
package com.syveza.app.mvp.bean;

import java.util.List;
import java.io.Serializable;

public class UploadImageBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<Item> list;

        public List<Item> getList() {
            return list;
        }
    }

    public static class Item implements Serializable {
        private int id;
        private String token;
        /**
         * ApiRepository.uploadFile takes the token before the key, while the presenters' upload
         * methods take the key first.
         */
        private String key;

        public int getId() {
            return id;
        }

        public String getToken() {
            return token;
        }

        public String getKey() {
            return key;
        }
    }
}
