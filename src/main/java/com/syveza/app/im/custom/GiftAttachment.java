/*
 * A serializable message attachment holding a type code and a single Data payload. Only user and
 * album have setters here; the other Data fields can only be read through this class.
 */
package com.syveza.app.im.custom;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.syveza.app.mvp.bean.AlbumBean;
import com.syveza.app.mvp.bean.CallBean;
import com.syveza.app.mvp.bean.GiftListBean;
import com.syveza.app.mvp.bean.UserBean;

import java.io.Serializable;

/** The chat's custom message: type -2 user card (made on the device), 1 gift, 2 call record, 3 call invite. */
public class GiftAttachment implements MsgAttachment, Serializable {
    /**
     * One of the codes listed in the class comment; nothing here checks the value.
     */
    private int type;
    private Data data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Any field the type does not use stays at its default: null for objects and 0 for number and
     * diamondIncome.
     */
    public static class Data implements Serializable {
        private int number;
        private GiftListBean.Gift gift;
        private double diamondIncome;
        private CallBean call;
        private UserBean user;
        private AlbumBean albumBean;

        public int getNumber() {
            return number;
        }

        public GiftListBean.Gift getGift() {
            return gift;
        }

        public double getDiamondIncome() {
            return diamondIncome;
        }

        public CallBean getCall() {
            return call;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public AlbumBean getAlbumBean() {
            return albumBean;
        }

        public void setAlbumBean(AlbumBean albumBean) {
            this.albumBean = albumBean;
        }
    }
}
