package com.syveza.app.mvp.bean;

import java.io.Serializable;

public class FloatingScreenGiftBean implements Serializable {
    private CallGiftBean.DataBean data;

    public CallGiftBean.DataBean getData() {
        return data;
    }
}
