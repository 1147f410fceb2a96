/*
 * Drives the main screen: it loads home configuration, places calls, and runs two throttled VIP
 * checks whose last-run times are kept through MessageCacheUtil. checkVipTime records a timestamp,
 * waits ten minutes on a background timer, and then calls refreshVipInfo. refreshVipInfo fetches
 * the user profile through ApiRepository and may ask the view to show the VIP end time.
 * checkVipSign uses the same TimeChecker test but asks the view for a sign dialog right away.
 * Timer subscriptions are handed to addDisposable, and view callbacks run only while mView is
 * non-null.
 */
package com.syveza.app.mvp.presenter;

import android.app.Activity;

import com.base.common.mvp.BasePresenter;
import com.syveza.app.mvp.application.MyApplication;
import com.syveza.app.mvp.bean.CallDialBean;
import com.syveza.app.mvp.bean.MyUserBean;
import com.syveza.app.mvp.model.ApiRepository;
import com.syveza.app.mvp.model.MainModel;
import com.syveza.app.mvp.model.RechargeRepository;
import com.syveza.app.mvp.ui.activity.MainActivity;

import checker.TimeChecker;

import core.ActivityStack;

import utils.JsonUtils;
import utils.MessageCacheUtil;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import contract.MainApi;
import contract.MainView;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import callback.ResultCallback;

public class MainPresenter extends BasePresenter<MainApi, MainView> {

    public MainPresenter(MainView view) {
        super(new MainModel(), view);
    }

    public void checkVipTime() {
        // When isExpired reports true for the stored stamp, the method returns before writing a
        // new one. Otherwise the stamp is reset to the current time and the timer starts.
        long cacheTime = MessageCacheUtil.getLong("main_vip_time_check_time");
        if (TimeChecker.getInstance().isExpired(cacheTime)) {
            return;
        }
        MessageCacheUtil.putLong("main_vip_time_check_time", System.currentTimeMillis());
        // After ten minutes, refresh the VIP end time if the main screen is still on top
        Single.timer(10L, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Long>() {
                    // This runs on the main thread after the delay and needs a live MainActivity
                    // on top. A timer that fires while another screen is showing does nothing and
                    // is not retried.
                    @Override
                    public void onSuccess(Long data) {
                        Activity top = ActivityStack.INSTANCE.getTopActivity();
                        if (top == null || top.isDestroyed()) {
                            return;
                        }
                        if (top instanceof MainActivity) {
                            refreshVipInfo();
                        }
                    }

                    // Timer errors are swallowed, with no retry and no rollback of the stamp.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                });
    }

    public void checkVipSign() {
        long cacheTime = MessageCacheUtil.getLong("main_vip_sign_check_time");
        if (TimeChecker.getInstance().isExpired(cacheTime)) {
            return;
        }
        // The stamp is written only when the dialog is requested. For a non-VIP user or a null
        // view, every later call repeats the check.
        if (MyApplication.getUserInfo().isVip() && mView != null) {
            MessageCacheUtil.putLong("main_vip_sign_check_time", System.currentTimeMillis());
            mView.onSignDialogRequested();
        }
    }

    public void loadHomeData() {
        mModel.getHomeData(new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                if (mView != null) {
                    mView.onUserConfigResult(true, result);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mView != null) {
                    mView.onUserConfigResult(false, msg);
                }
            }
        });
    }

    /**
     * This is called both from the delayed timer and directly. The dialog appears only if
     * MainActivity is still on top, the profile has info, and
     * RechargeRepository.INSTANCE.isCacheExpired accepts the end time. Errors are ignored.
     */
    public final void refreshVipInfo() {
        ApiRepository.getUserProfile(new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                // The top activity is checked again because the profile reply arrives later, and
                // the user may have left MainActivity in the meantime.
                Activity top = ActivityStack.INSTANCE.getTopActivity();
                if (top == null || top.isDestroyed()) {
                    return;
                }

                if (top instanceof MainActivity) {
                    // getData() and getInfo() are null-checked before getVipValidEnd is read. The
                    // end-time string goes to isCacheExpired and then to the view unchanged.
                    MyUserBean bean = JsonUtils.fromJson(result, MyUserBean.class);
                    if (bean.getData() != null && bean.getData().getInfo() != null) {
                        String endTime = bean.getData().getInfo().getVipValidEnd();
                        if (RechargeRepository.INSTANCE.isCacheExpired(endTime)) {
                            if (mView != null) {
                                mView.showVipTimeDialog(endTime);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    public void dialCall(CallDialBean callDialBean) {
        // The call id is read through getData().getCall() before any request goes out. The same
        // callDialBean is handed back to the view with either outcome.
        mModel.dialCall(callDialBean.getData().getCall().getId(), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                if (mView != null) {
                    mView.onCallStatusResult(true, result, callDialBean);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mView != null) {
                    mView.onCallStatusResult(false, msg, callDialBean);
                }
            }
        });
    }
}
