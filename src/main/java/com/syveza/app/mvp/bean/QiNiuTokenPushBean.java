/*
 * Describes a file for an upload: its md5, name, size, width and height, all settable so the
 * caller can fill them before sending.
 */
package com.syveza.app.mvp.bean;

import java.io.Serializable;

public class QiNiuTokenPushBean implements Serializable {
    /**
     * Nothing here computes md5 or size; the setters store whatever the caller passes, so the
     * values must match the real file.
     */
    private String md5;
    private String name;
    private long size;
    private int width;
    private int height;

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
