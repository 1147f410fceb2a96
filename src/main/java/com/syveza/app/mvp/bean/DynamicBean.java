/*
 * A feed post entry: the author, the Post, a liked value, the attached images and two translation
 * flags. The getters expose the received values. setLiked, setShowTranslate, setTranslateStatus
 * and the Post setters change the entry in place, so every holder of the same object sees the
 * change.
 */
package com.syveza.app.mvp.bean;

import java.util.List;
import java.io.Serializable;

public class DynamicBean implements Serializable {
    private UserBean user;
    private Post post;
    /**
     * An int rather than a boolean, and setLiked stores any number passed with no range check.
     */
    private int liked;
    private List<ImagesBean> images;
    /**
     * This flag and translateStatus default to false and are changed only through their setters;
     * nothing here links them to postTranslate.
     */
    private boolean isShowTranslate;
    private boolean translateStatus;

    public UserBean getUser() {
        return user;
    }

    public Post getPost() {
        return post;
    }

    public int getLiked() {
        return liked;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    public boolean isShowTranslate() {
        return isShowTranslate;
    }

    public void setShowTranslate(boolean isShowTranslate) {
        this.isShowTranslate = isShowTranslate;
    }

    public boolean getTranslateStatus() {
        return translateStatus;
    }

    public void setTranslateStatus(boolean translateStatus) {
        this.translateStatus = translateStatus;
    }

    public static class Post implements Serializable {
        private long id;
        private String content;
        private String postTranslate;
        /**
         * Boxed, so setLikeCount accepts null, and a null count throws if it is unboxed for
         * arithmetic.
         */
        private Integer likeCount;

        public long getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getPostTranslate() {
            return postTranslate;
        }

        public void setPostTranslate(String postTranslate) {
            this.postTranslate = postTranslate;
        }

        public Integer getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(Integer likeCount) {
            this.likeCount = likeCount;
        }
    }
}
