/*
 * A bare code and message pair, with the same two fields as BaseBean but without the NO_GOLD
 * helper.
 */
package com.syveza.app.mvp.bean;

import java.io.Serializable;

public class CallBaseBean implements Serializable {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
