/*
 * Carries the same DataBean type that SelectJobsBean uses, so both answers are read the same way.
 */
package com.syveza.app.mvp.bean;

import java.io.Serializable;

public class SelectCityBean implements Serializable {
    private SelectJobsBean.DataBean data;

    public SelectJobsBean.DataBean getData() {
        return data;
    }
}
