// Stands in for the NetEase IM SDK: the login state.
package com.netease.nimlib.sdk;

/**
 * The SDK's enum has more states, and several more of them also stop auto-login.
 */
public enum StatusCode {
    LOGINING, LOGINED, KICKOUT;

    /** Logged out by something else (ImStandIn.kickOut): the app has to log in again itself. */
    public boolean wontAutoLogin() {
        return this == KICKOUT;
    }
}
