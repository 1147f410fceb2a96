/*
 * Both logins build an HttpRequest and hand it to the private send, which attaches one success and
 * one failure listener and returns the built request for the caller to post. Both report through
 * the same onLoginResult, so the view cannot tell which login answered. LoginForPhoneModel is
 * given to the base class, but no call here uses it.
 */
package com.syveza.app.mvp.presenter;

import com.base.common.mvp.BasePresenter;
import com.syveza.app.mvp.model.LoginForPhoneModel;

import app.http.HttpRequest;
import app.http.RequestBuilder;
import contract.LoginForPhoneApi;
import listener.FailureListener;
import listener.HttpListener;
import listener.LoginResultListener;

/**
 * The login screen's device and Google logins. The raw login answer goes to the view on success
 * (with the Google account's avatar and name), the message on failure.
 */
public class LoginForPhonePresenter extends BasePresenter<LoginForPhoneApi, LoginResultListener> {

    public LoginForPhonePresenter(LoginResultListener view) {
        super(new LoginForPhoneModel(), view);
    }

    /** The body is the device login already encrypted by the screen. */
    public void deviceLogin(String encryptedBody) {
        // Null is passed for avatar and name, so a successful device login reaches the view with
        // both null.
        send(HttpRequest.builder().url("login/device").raw(encryptedBody), null, null).post();
    }

    public void loginWithGoogle(String idToken, String registrationId, int platform, String deviceId, String channel, String avatar, String name) {
        send(HttpRequest.builder().url("login/google").param("idToken", idToken).param("registrationId", registrationId)
                .param("platform", platform).param("deviceId", deviceId).param("channel", channel), avatar, name).post();
    }

    /**
     * Only the success listener captures avatar and name; the failure path always reports null for
     * both and drops errorCode.
     */
    private HttpRequest send(RequestBuilder builder, String avatar, String name) {
        return builder
                .listener(new HttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        if (mView != null) mView.onLoginResult(true, result, avatar, name);
                    }
                })
                .failureListener(new FailureListener() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        if (mView != null) mView.onLoginResult(false, errorMsg, null, null);
                    }
                })
                .build();
    }
}
