/*
 * Coupon info is fetched directly, while starting a match goes through the MatchStartModel given
 * to the base. The model's ResultCallback feeds onMatchWaitResult with true and the result, or
 * false and the message.
 */
package com.syveza.app.mvp.presenter;

import com.base.common.mvp.BasePresenter;
import com.syveza.app.mvp.model.MatchStartModel;

import app.http.HttpRequest;
import callback.ResultCallback;
import contract.MatchStartApi;
import w4.FateView;

/**
 * The match tab: the user's free match coupons and the match price, and the start of a match.
 * Each answer (on failure the server's whole body) reaches the view only while it is attached.
 */
public class FatePresenter extends BasePresenter<MatchStartApi, FateView> {

    public FatePresenter(FateView view) {
        super(new MatchStartModel(), view);
    }

    public void loadCouponInfo() {
        // setShouldLoad(false) is set on this request alone, and the answer goes to
        // onCouponInfoLoaded with ok and body.
        send(HttpRequest.builder().url("match/coupon").setShouldLoad(false), (ok, body) -> {
            if (mView != null) mView.onCouponInfoLoaded(ok, body);
        }).get();
    }

    public void startMatch() {
        // mModel is the MatchStartModel built in the constructor, so the call always has a model
        // to go through.
        mModel.startMatch(new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                if (mView != null) mView.onMatchWaitResult(true, result);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mView != null) mView.onMatchWaitResult(false, msg);
            }
        });
    }
}
