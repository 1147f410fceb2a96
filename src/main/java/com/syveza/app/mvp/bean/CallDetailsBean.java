/*
 * Reuses CallDialBean.DataBean, so call details carry the same call, caller and callee fields as a
 * dial response.
 */
package com.syveza.app.mvp.bean;

import java.io.Serializable;

public class CallDetailsBean implements Serializable {
    private CallDialBean.DataBean data;

    public CallDialBean.DataBean getData() {
        return data;
    }
}
