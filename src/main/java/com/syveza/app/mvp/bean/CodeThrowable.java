/*
 * Carries a server code alongside the Throwable message.
 */
package com.syveza.app.mvp.bean;

/**
 * A failed request as an Rx error: the server's code and message.
 */
public class CodeThrowable extends Throwable {
    /**
     * Final, so it is set once in the constructor, while the message goes to Throwable through
     * super.
     */
    private final int code;

    public CodeThrowable(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
