/*
 * Two independent loads go through MyModel, and each forwards a successful body to its own MyView
 * method while the view is attached.
 */
package com.syveza.app.mvp.presenter;

import com.base.common.mvp.BasePresenter;
import com.syveza.app.mvp.model.MyModel;

import callback.ResultCallback;
import contract.MyApi;
import contract.MyView;

/**
 * The me tab: the user's profile and wallet. A failed request leaves the tab as it is.
 */
public class MyPresenter extends BasePresenter<MyApi, MyView> {

    public MyPresenter(MyView view) {
        super(new MyModel(), view);
    }

    /**
     * Nothing is shared between the two loads, so they may run in either order or together.
     */
    public void requestUserInfo() {
        mModel.loadMyProfile(new ResultCallback() {
            @Override
            public void onSuccess(String body) {
                if (mView != null) mView.showUserInfo(body);
            }

            // Empty: the code and message are dropped, so the view is never told of a failure.
            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    public void requestWallet() {
        mModel.loadMyAssets(new ResultCallback() {
            @Override
            public void onSuccess(String body) {
                if (mView != null) mView.showWalletInfo(body);
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }
}
