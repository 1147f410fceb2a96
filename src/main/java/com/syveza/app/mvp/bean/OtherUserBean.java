/*
 * Another user's profile response: their UserBean and their list of ImagesBean.
 */
package com.syveza.app.mvp.bean;

import java.util.List;
import java.io.Serializable;

public class OtherUserBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private UserBean user;
        /**
         * Use ImagesBean.isVideo() to tell video entries in this list apart from pictures.
         */
        private List<ImagesBean> images;

        public UserBean getUser() {
            return user;
        }

        public List<ImagesBean> getImages() {
            return images;
        }
    }
}
