/*
 * Wraps an album response whose DataBean carries the list of ImagesBean entries.
 */
package com.syveza.app.mvp.bean;

import java.util.List;
import java.io.Serializable;

public class AlbumBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<ImagesBean> images;

        public List<ImagesBean> getImages() {
            return images;
        }

        /**
         * Replaces the list reference itself, so getImages then returns exactly the list passed
         * in.
         */
        public void setImages(List<ImagesBean> images) {
            this.images = images;
        }
    }
}
