/*
 * Covers video upload, the video list, file lookup and video detail. Upload and detail go through
 * ApiRepository, the same calls RelDynModel uses for posts. The list is a GET and the file lookup
 * a POST, both built here with HttpRequest.builder(). The built requests pass the raw response
 * string to ResultCallback.onSuccess, or the error code and message to onFailure.
 */
package com.syveza.app.mvp.model;

import com.base.common.mvp.BaseModel;

import app.http.HttpRequest;

import listener.FailureListener;

import listener.HttpListener;

import api.ApiUrls;

import contract.VideoApi;

import callback.ResultCallback;

/**
 * 视频 Model ：实现视频相关API
 */

public class VideoModel extends BaseModel implements VideoApi {
    /**
     * Uses the same ApiRepository.uploadFile as RelDynModel.uploadDynamicFile. Path, token and
     * key pass through unchanged.
     */
    @Override
    public void uploadVideo(String videoPath, String token, String key, ResultCallback callback) {
        ApiRepository.uploadFile(videoPath, token, key, callback);
    }

    @Override
    public void loadVideoList(ResultCallback callback) {
        // The request carries no params; VIDEO_LIST is used as is.
        HttpRequest.builder()
                .url(ApiUrls.VIDEO_LIST)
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
    public void getVideoFile(int videoId, ResultCallback callback) {
        HttpRequest.builder()
                .url(ApiUrls.VIDEO_FILE)
                .param("fileId", videoId)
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
    public void loadVideoDetail(String videoNo, ResultCallback callback) {
        // videoNo is a string id passed to ApiRepository.loadDetail unchanged, as
        // RelDynModel.loadRelDetail does with relNo.
        ApiRepository.loadDetail(videoNo, callback);
    }
}
