/*
 * Same shape as CallHangUpBean because it reuses that bean's DataBean, so it also carries a single
 * CallBean.
 */
package com.syveza.app.mvp.bean;

import java.io.Serializable;

public class FakeCallHangUpBean implements Serializable {
    private CallHangUpBean.DataBean data;

    public CallHangUpBean.DataBean getData() {
        return data;
    }
}
