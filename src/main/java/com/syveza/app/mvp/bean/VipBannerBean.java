/*
 * Immutable page data whose title stays a resource id for the view to resolve later, while text is
 * already a string.
 */
package com.syveza.app.mvp.bean;

import utils.ContextUtils;

/** One page of the VIP benefits: an icon, a title (string resource) and a text. */
public class VipBannerBean {
    private final int icon;
    private final int title;
    private final String text;

    public VipBannerBean(int icon, int title, String text) {
        this.icon = icon;
        this.title = title;
        this.text = text;
    }

    public VipBannerBean(int icon, int title, int text) {
        // The int text is resolved through ContextUtils' context at construction, so the stored
        // text keeps whatever language was active then.
        this(icon, title, ContextUtils.getContext().getString(text));
    }

    public int getIcon() {
        return icon;
    }

    public int getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
