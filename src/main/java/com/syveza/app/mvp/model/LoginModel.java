/*
 * Implements the account side of login: verifying and requesting codes, registration, password
 * reset, the registered-number check and password login. Every method sends a POST through
 * HttpRequest.builder(), with regionCode and phone as its first params. Each passes the raw
 * response string to ResultCallback.onSuccess, or the error code and message to onFailure. No
 * response is parsed and no state is kept between calls, so the caller must request a code before
 * any call that sends one.
 */
package com.syveza.app.mvp.model;

import com.base.common.mvp.BaseModel;

import app.http.HttpRequest;

import listener.FailureListener;

import listener.HttpListener;

import api.ApiUrls;

import contract.LoginApi;

import callback.ResultCallback;

/**
 * 登陆的Model，实现具体登陆操作
 */

public class LoginModel extends BaseModel implements LoginApi {
    /**
     * Sends the area code as regionCode, along with the phone and the received code. The code
     * string is passed through with no length or format check.
     */
    @Override
    public void verifyPhoneCode(String areaCode, String phone, String code, ResultCallback callback) {
        HttpRequest.builder()
                .url(ApiUrls.VERIFY_PHONE_CODE)
                .param("regionCode", areaCode)
                .param("phone", phone)
                .param("code", code)
                .listener(new HttpListener(){
                    @Override
                    public void onSuccess(String result) {
                        callback.onSuccess(result);
                    }
                })
                .failureListener(new FailureListener(){
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        callback.onFailure(errorCode, errorMsg);
                    }
                })
                .build()
                .post();
    }

    /**
     * Unlike sendRegisterCode, this request also carries deviceId on top of regionCode and phone.
     */
    @Override
    public void requestLoginCode(String areaCode, String phone, String deviceId, ResultCallback callback) {
        HttpRequest.builder()
                .url(ApiUrls.REQUEST_LOGIN_CODE)
                .param("regionCode", areaCode)
                .param("phone", phone)
                .param("deviceId", deviceId)
                .listener(new HttpListener(){
                    @Override
                    public void onSuccess(String result) {
                        callback.onSuccess(result);
                    }
                })
                .failureListener(new FailureListener(){
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        callback.onFailure(errorCode, errorMsg);
                    }
                })
                .build()
                .post();
    }

    /**
     * Sends eight params in this order: regionCode, phone, code, password, deviceId, platform,
     * channel and appVersion. platform is the only int; the other seven are strings passed
     * unchanged.
     */
    @Override
    public void registerAccount(String areaCode, String phone, String code, String password, String deviceId, int platform, String channel, String appVersion, ResultCallback callback) {
        HttpRequest.builder()
                .url(ApiUrls.REGISTER_ACCOUNT)
                .param("regionCode", areaCode)
                .param("phone", phone)
                .param("code", code)
                .param("password", password)
                .param("deviceId", deviceId)
                .param("platform", platform)
                .param("channel", channel)
                .param("appVersion", appVersion)
                .listener(new HttpListener(){
                    @Override
                    public void onSuccess(String result) {
                        callback.onSuccess(result);
                    }
                })
                .failureListener(new FailureListener(){
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        callback.onFailure(errorCode, errorMsg);
                    }
                })
                .build()
                .post();
    }

    /**
     * Takes the same regionCode, phone and code as registration plus the new password, and sends
     * none of the device fields.
     */
    @Override
    public void resetPassword(String areaCode, String phone, String code, String password, ResultCallback callback) {
        HttpRequest.builder()
                .url(ApiUrls.RESET_PASSWORD)
                .param("regionCode", areaCode)
                .param("phone", phone)
                .param("code", code)
                .param("password", password)
                .listener(new HttpListener(){
                    @Override
                    public void onSuccess(String result) {
                        callback.onSuccess(result);
                    }
                })
                .failureListener(new FailureListener(){
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        callback.onFailure(errorCode, errorMsg);
                    }
                })
                .build()
                .post();
    }

    /**
     * Only regionCode and phone are sent. The registration answer comes back to the callback as
     * the raw result string, not as a boolean.
     */
    @Override
    public void checkPhoneRegistered(String areaCode, String phone, ResultCallback callback) {
        HttpRequest.builder()
                .url(ApiUrls.CHECK_PHONE_REGISTERED)
                .param("regionCode", areaCode)
                .param("phone", phone)
                .listener(new HttpListener(){
                    @Override
                    public void onSuccess(String result) {
                        callback.onSuccess(result);
                    }
                })
                .failureListener(new FailureListener(){
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        callback.onFailure(errorCode, errorMsg);
                    }
                })
                .build()
                .post();
    }

    /**
     * Carries the same device fields as registerAccount (deviceId, platform, channel, appVersion),
     * but sends the password in place of an SMS code.
     */
    @Override
    public void loginByPassword(String areaCode, String phone, String password, String deviceId, int platform, String channel, String appVersion, ResultCallback callback) {
        HttpRequest.builder()
                .url(ApiUrls.LOGIN_BY_PASSWORD)
                .param("regionCode", areaCode)
                .param("phone", phone)
                .param("password", password)
                .param("deviceId", deviceId)
                .param("platform", platform)
                .param("channel", channel)
                .param("appVersion", appVersion)
                .listener(new HttpListener(){
                    @Override
                    public void onSuccess(String result) {
                        callback.onSuccess(result);
                    }
                })
                .failureListener(new FailureListener(){
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        callback.onFailure(errorCode, errorMsg);
                    }
                })
                .build()
                .post();
    }

    /**
     * Uses the same two params as checkPhoneRegistered, regionCode and phone, but posts them to a
     * different URL.
     */
    @Override
    public void sendRegisterCode(String areaCode, String phone, ResultCallback callback) {
        HttpRequest.builder()
                .url(ApiUrls.SEND_REGISTER_CODE)
                .param("regionCode", areaCode)
                .param("phone", phone)
                .listener(new HttpListener(){
                    @Override
                    public void onSuccess(String result) {
                        callback.onSuccess(result);
                    }
                })
                .failureListener(new FailureListener(){
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        callback.onFailure(errorCode, errorMsg);
                    }
                })
                .build()
                .post();
    }
}
