/*
 * Starts and stops matching through a MatchStartModel and passes each reply to the MatchStartView
 * only when mView is non-null. stopMatch reports through onCancelResult and startMatch through
 * onMatchResult, with the response text on success and the error message on failure.
 */
package com.syveza.app.mvp.presenter;

import com.base.common.mvp.BasePresenter;
import com.syveza.app.mvp.model.MatchStartModel;

import contract.MatchStartApi;
import contract.MatchStartView;

import callback.ResultCallback;

public class MatchStartPresenter extends BasePresenter<MatchStartApi, MatchStartView> {

    public MatchStartPresenter(MatchStartView view) {
        super(new MatchStartModel(), view);
    }

    /**
     * The view receives the response of mModel.stopMatch through onCancelResult.
     */
    public void stopMatch() {
        mModel.stopMatch(new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                if (mView != null) {
                    mView.onCancelResult(true, result);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mView != null) {
                    mView.onCancelResult(false, msg);
                }
            }
        });
    }

    public void startMatch() {
        // Each call sends a new request with its own callback, so overlapping calls each report to
        // onMatchResult separately.
        mModel.startMatch(new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                if (mView != null) {
                    mView.onMatchResult(true, result);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mView != null) {
                    mView.onMatchResult(false, msg);
                }
            }
        });
    }
}
