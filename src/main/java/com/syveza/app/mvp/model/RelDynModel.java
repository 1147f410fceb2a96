/*
 * Handles dynamic posts. File upload and detail loading are delegated to ApiRepository, while the
 * list is a POST built here with HttpRequest.builder(). Responses reach ResultCallback as raw
 * strings on success, or as a code plus a message on failure.
 */
package com.syveza.app.mvp.model;

import com.base.common.mvp.BaseModel;

import app.http.HttpRequest;

import listener.FailureListener;

import listener.HttpListener;

import api.ApiUrls;

import contract.RelDynApi;

import callback.ResultCallback;

/**
 * 动态 Model ：实现动态相关 API
 */

public class RelDynModel extends BaseModel implements RelDynApi {

    @Override
    public void uploadDynamicFile(String path, String token, String key, ResultCallback callback) {
        // Arguments are forwarded as received; an empty path or token is not checked here.
        ApiRepository.uploadFile(path, token, key, callback);
    }

    /**
     * queryString is sent verbatim, with nothing added or checked here. The request is built with
     * setShouldLoad(false), like startMatch.
     */
    @Override
    public void loadRelDynamic(String queryString, ResultCallback callback) {
        HttpRequest.builder()
                .url(ApiUrls.REL_DYNAMIC)
                .form(queryString)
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


    @Override
    public void loadRelDetail(String relNo, ResultCallback callback) {
        // relNo goes to ApiRepository.loadDetail, the same method VideoModel.loadVideoDetail uses
        // for a video number.
        ApiRepository.loadDetail(relNo, callback);
    }
}
