/*
 * Wraps a floating-screen gift broadcast whose DataBean adds toUser to the fields inherited from
 * CallGiftBean.
 */
package com.syveza.app.mvp.bean;

import java.io.Serializable;

public class FloatingScreenGiftBean implements Serializable {
    /**
     * Typed as the subclass, so callers reach getToUser and the inherited getters without a cast.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /** A gift broadcast: the sent gift's fields and the user who received it. */
    public static class DataBean extends CallGiftBean.DataBean {
        private UserBean toUser;

        public UserBean getToUser() {
            return toUser;
        }
    }
}
