/*
 * One picture or video entry, used by AlbumBean, DynamicBean and OtherUserBean. It holds paths, a
 * size and flags, and every field except isVideo has a setter, so the app can build or edit
 * entries itself.
 */
package com.syveza.app.mvp.bean;

import java.io.Serializable;

public class ImagesBean implements Serializable {
    private int id;
    private String image;
    private String largeImage;
    private String resourcePath;
    /**
     * Width and height stay 0 when unknown, so a caller dividing one by the other for an aspect
     * ratio must guard against zero.
     */
    private int width;
    private int height;
    private boolean isRealPerson;
    /**
     * Two fields mark a video. This flag has no setter and comes only from the data, while video
     * can also be changed through setVideo. For example, isVideo false with video 1 gives true,
     * and video 2 gives false.
     */
    private boolean isVideo;
    private int video;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLargeImage() {
        return largeImage;
    }

    public void setLargeImage(String largeImage) {
        this.largeImage = largeImage;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
    public void setWidth(int width) {
        this.width = width;
    }
    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isRealPerson() {
        return isRealPerson;
    }

    public void setRealPerson(boolean isRealPerson) {
        this.isRealPerson = isRealPerson;
    }

    /** A video whether the server says so with isVideo or with video = 1 (as the profile's intro video is marked). */
    public boolean isVideo() {
        return isVideo || video == 1;
    }

    public int getVideo() {
        return video;
    }

    public void setVideo(int video) {
        this.video = video;
    }
}
