/*
 * Fetches home-screen data with three GET requests built with HttpRequest.builder(). Two of them
 * fill an ApiUrls template with an id through StringFormatter.format, and the home-data call uses
 * its URL as is. Each passes the raw response to ResultCallback.onSuccess, or the error code and
 * message to onFailure. No state is kept between calls.
 */
package com.syveza.app.mvp.model;

import com.base.common.mvp.BaseModel;

import app.http.HttpRequest;

import utils.StringFormatter;

import listener.FailureListener;

import listener.HttpListener;

import api.ApiUrls;

import contract.MainApi;

import callback.ResultCallback;

/**
 * 主页Model：实现主页相关API
 */

public class MainModel extends BaseModel implements MainApi {

    @Override
    public void getUserProfile(Long userId, ResultCallback callback) {
        HttpRequest.builder()
                .url(StringFormatter.format(ApiUrls.USER_PROFILE, userId))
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
                .get();
    }

    @Override
    public void getHomeData(ResultCallback callback) {
        // No params or path values are added; HOME_DATA is used unchanged.
        HttpRequest.builder()
                .url(ApiUrls.HOME_DATA)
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
                .get();
    }

    /** The state of a call that was dialled to this user (CallDetailsBean). */
    @Override
    public void dialCall(Long callId, ResultCallback callback) {
        // Makes only a GET: callId is formatted into the CALL_DETAIL URL template, the same way
        // userId is for the profile.
        HttpRequest.builder()
                .url(StringFormatter.format(ApiUrls.CALL_DETAIL, callId))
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
                .get();
    }
}
