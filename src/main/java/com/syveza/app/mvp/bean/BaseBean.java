/*
 * Common response envelope with a numeric code and a message; isNoGold tests a code against
 * NO_GOLD.
 */
package com.syveza.app.mvp.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
    private int code;
    private String msg;

    /** The server's code for "not enough gold". */
    public static final int NO_GOLD = 402;
    
    /**
     * Static, so it can test any code, such as CodeThrowable.getCode(); 402 gives true and every
     * other code gives false.
     */
    public static boolean isNoGold(int code) {
        return code == NO_GOLD;
    }
    
    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
