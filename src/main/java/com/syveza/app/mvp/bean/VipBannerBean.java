package com.syveza.app.mvp.bean;

import utils.ContextUtils;

/** One page of the VIP benefits: an icon, a title (string resource) and a text. */
public class VipBannerBean {
    private final int icon1;
    private final int tip1;
    private final String tip2;

    public VipBannerBean(int icon1, int tip1, String tip2) {
        this.icon1 = icon1;
        this.tip1 = tip1;
        this.tip2 = tip2;
    }

    public VipBannerBean(int icon1, int tip1, int tip2) {
        this(icon1, tip1, ContextUtils.getContext().getString(tip2));
    }

    public int getIcon1() {
        return icon1;
    }

    public int getTip1() {
        return tip1;
    }

    public String getTip2() {
        return tip2;
    }
}
