/*
 * A single POST reports its outcome to onBlockResult: true with the raw response, or false with
 * the error message, and only while the view is attached.
 */
package com.syveza.app.mvp.presenter;

import com.base.common.mvp.BasePresenter;

import app.http.HttpRequest;
import contract.ImDetailsView;
import listener.FailureListener;
import listener.HttpListener;

/**
 * The chat details screen: blocking the chat partner.
 */
public class ImDetailsPresenter extends BasePresenter<Object, ImDetailsView> {

    public ImDetailsPresenter(ImDetailsView view) {
        super(null, view);
    }

    public void blockUser(long userId) {
        // The user id travels in the URL's query string, not as a form parameter; errorCode is
        // dropped and only errorMsg reaches the view.
        HttpRequest.builder()
                .url("user/block?toUserId=" + userId)
                .listener(new HttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        if (mView != null) mView.onBlockResult(true, result);
                    }
                })
                .failureListener(new FailureListener() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        if (mView != null) mView.onBlockResult(false, errorMsg);
                    }
                })
                .build()
                .post();
    }
}
