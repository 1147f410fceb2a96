/*
 * Sends the two phone-login requests, an SMS code request and a device report, as POSTs built with
 * HttpRequest.builder(). Both pass the raw response string to ResultCallback.onSuccess and the
 * error code and message to onFailure, without parsing either one. No fields are held, so the two
 * calls share no state.
 */
package com.syveza.app.mvp.model;

import com.base.common.mvp.BaseModel;

import app.http.HttpRequest;

import listener.FailureListener;

import listener.HttpListener;

import api.ApiUrls;

import contract.LoginForPhoneApi;

import callback.ResultCallback;

/**
 * 短信登录Model：实现短信登录API
 * 实现接口LoginForPhoneApi。
 * 以 接口LoginForPhoneApi方法名称和参数规范制定的方法，然后实现具体业务逻辑。
 */

public class LoginForPhoneModel extends BaseModel implements LoginForPhoneApi {
    /**
     * Requests an SMS code for the number. The number goes as the "phone" param, and no
     * region code is sent with it.
     */
    @Override
    public void sendPhoneCode(String phoneNumber, ResultCallback callback) {
        HttpRequest.builder()
                .url(ApiUrls.SEND_PHONE_CODE)
                .param("phone", phoneNumber)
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
     * Sends five device values as POST params in one request; nothing is validated or defaulted
     * before sending.
     */
    @Override
    public void reportDeviceInfo(String pushId, String deviceId, int deviceType, String androidId, String systemVersion, ResultCallback callback) {
        HttpRequest.builder()
                .url(ApiUrls.REPORT_DEVICE_INFO)
                .param("token", pushId)
                .param("deviceId", deviceId)
                .param("platform", deviceType)
                .param("channel", androidId)
                .param("appVersion", systemVersion)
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
