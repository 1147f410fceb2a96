/*
 * Backs the video call screen by delegating all three calls to ApiRepository: sending a gift,
 * observing call state and loading the profile. observeCallState returns the RxJava Disposable
 * from ApiRepository, and the caller must keep it to end the observation.
 */
package com.syveza.app.mvp.model;

import android.app.Activity;

import com.base.common.mvp.BaseModel;

import io.reactivex.disposables.Disposable;

import contract.VideoCallingApi;

import callback.CallStateListener;

import callback.ResultCallback;

/**
 * 视频通话的中间 Model 处理，实现具体赠送礼物，操作回调
 */

public class VideoCallingModel extends BaseModel implements VideoCallingApi {
    @Override
    public void sendGift(Activity activity,int giftId, int count, long callId, int backpack, ResultCallback callback) {
        // Builds the query string by hand. For example, giftId 5, count 2, callId 100 and backpack
        // 0 give "giftId=5&number=2&callId=100&backpack=0"; count is sent under the key number.
        String params = "giftId=" + giftId + "&number=" + count + "&callId=" + callId + "&backpack=" + backpack;
        ApiRepository.sendGiftRequest(activity,params, callback);
    }
    @Override
    public Disposable observeCallState(CallStateListener callback) {
        return ApiRepository.observeCallStateEvents(callback);
    }
    /**
     * Reuses ApiRepository.loadMyProfile, the same call MyModel.loadMyProfile makes.
     */
    @Override
    public void loadMyProfile(ResultCallback callback) {
        ApiRepository.loadMyProfile(callback);
    }
}
