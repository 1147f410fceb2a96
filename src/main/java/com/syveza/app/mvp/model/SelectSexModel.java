/*
 * Sends the chosen gender to the server as a single POST, then passes the raw response, or the
 * error code and message, to the callback.
 */
package com.syveza.app.mvp.model;

import com.base.common.mvp.BaseModel;

import app.http.HttpRequest;

import listener.FailureListener;

import listener.HttpListener;

import api.ApiUrls;

import contract.SelectSexApi;

import callback.ResultCallback;

/**
 * 选择性别Model的实现类 向服务其发起性别选择的网络API实现
 */

public class SelectSexModel extends BaseModel implements SelectSexApi {
    @Override
    public void updateGender(String sex, ResultCallback callback) {
        HttpRequest.builder()
                .url(ApiUrls.UPDATE_GENDER)
                .form(sex)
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
