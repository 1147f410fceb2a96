/*
 * Serves the signed-in user's profile and asset data by handing each callback to an ApiRepository
 * call; no requests are built here.
 */
package com.syveza.app.mvp.model;

import com.base.common.mvp.BaseModel;

import contract.MyApi;

import callback.ResultCallback;

/**
 * Mymodel：实现我自己相关API
 */

public class MyModel extends BaseModel implements MyApi {
    /**
     * Delegates to ApiRepository.loadMyProfile, the same call VideoCallingModel.loadMyProfile
     * makes.
     */
    @Override
    public void loadMyProfile(ResultCallback callback) {
        ApiRepository.loadMyProfile(callback);
    }

    @Override
    public void loadMyAssets(ResultCallback callback) {
        ApiRepository.loadAssets(callback);
    }
}
