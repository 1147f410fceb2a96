// Stands in for the NetEase IM SDK: an IM account and its token.
package com.netease.nimlib.sdk.auth;

/** The stand-in takes any token. */
public class LoginInfo {
    private final String account;

    /**
     * The token is dropped and there is no getToken, whereas the SDK's LoginInfo keeps the token.
     */
    public LoginInfo(String account, String token) {
        this.account = account;
    }

    public String getAccount() { return account; }
}
