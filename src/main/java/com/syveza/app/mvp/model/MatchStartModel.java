/*
 * Starts and stops matching with two POSTs that carry no params, both built with
 * HttpRequest.builder(). Both pass the raw response string to ResultCallback.onSuccess, and the
 * error code and message to onFailure. The class keeps no record of whether matching is running,
 * so the caller must pair each start with a stop.
 */
package com.syveza.app.mvp.model;

import com.base.common.mvp.BaseModel;

import app.http.HttpRequest;

import listener.FailureListener;

import listener.HttpListener;

import api.ApiUrls;

import contract.MatchStartApi;

import callback.ResultCallback;

/**
 * 开始匹配的实现类
 */

public class MatchStartModel extends BaseModel implements MatchStartApi {
    /**
     * Starts matching with a POST. This is the only request here built with setShouldLoad(false);
     * stopMatch leaves the builder's default.
     */
    @Override
    public void startMatch(ResultCallback callback) {
        HttpRequest.builder()
                .url(ApiUrls.START_MATCH)
                .setShouldLoad(false)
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
     * Sends an empty POST to STOP_MATCH. Nothing here stops it from being called without an
     * earlier startMatch, or from being called twice.
     */
    @Override
    public void stopMatch(ResultCallback callback) {
        HttpRequest.builder()
                .url(ApiUrls.STOP_MATCH)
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
