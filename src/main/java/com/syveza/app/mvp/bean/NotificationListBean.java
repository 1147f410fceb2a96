/*
 * One notification row: an item type, the users involved, its text, an update time, and post text
 * with two translation flags that the screen may change in place.
 */
package com.syveza.app.mvp.bean;

import java.util.List;
import java.io.Serializable;

public class NotificationListBean implements Serializable {
    private int itemType;
    private List<UserBean> users;
    private String content;
    /**
     * Typed as Object, so it holds whatever form the data gave, and callers must check its type
     * before using it.
     */
    private Object updatedAt;
    private boolean isShowTranslate;
    private String postContent;
    /**
     * Defaults to false and changes only through setTranslateStatus; like isShowTranslate, it is
     * not tied to postContent here.
     */
    private boolean translateStatus;

    public int getItemType() {
        return itemType;
    }

    public List<UserBean> getUsers() {
        return users;
    }

    public String getContent() {
        return content;
    }

    public Object getUpdatedAt() {
        return updatedAt;
    }

    public boolean isShowTranslate() {
        return isShowTranslate;
    }

    public void setShowTranslate(boolean isShowTranslate) {
        this.isShowTranslate = isShowTranslate;
    }

    public String getPostContent() {
        return postContent;
    }

    /**
     * Overwrites postContent in place, so the earlier text is lost unless the caller keeps it.
     */
    public void setPostContent(String postContent) {
        this.postContent = postContent;
    }

    public boolean getTranslateStatus() {
        return translateStatus;
    }

    public void setTranslateStatus(boolean translateStatus) {
        this.translateStatus = translateStatus;
    }
}
