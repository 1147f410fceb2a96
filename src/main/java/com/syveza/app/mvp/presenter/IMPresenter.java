/*
 * Each method builds one request and hands its answer to one IMView method. The history comes from
 * the IM SDK's MsgService; the other requests are HttpRequest builders passed to BasePresenter's
 * send with a callback that gets a success flag and the body. No model is given to the base class,
 * and the presenter keeps no state, so calls may overlap in any order and each answer is routed
 * only by the arguments it captured.
 */
package com.syveza.app.mvp.presenter;

import android.app.Activity;

import com.base.common.mvp.BasePresenter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

import api.ApiUrls;
import com.syveza.app.mvp.bean.BaseBean;
import app.http.HttpRequest;
import contract.IMView;
import utils.StringFormatter;

/**
 * The chat screen: the history (from the IM SDK), the partner's profile and chat info, translation,
 * the wallet, the gift list and sending a gift. Answers reach the view only while it is attached;
 * failed profile, wallet and gift requests leave the screen as it is.
 */
public class IMPresenter extends BasePresenter<Object, IMView> {

    public IMPresenter(IMView view) {
        super(null, view);
    }

    public void loadMessages(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        // The SDK's result code and exception are not examined; a null result reaches the view as
        // an empty ArrayList, so the view always gets a list.
        NIMClient.getService(MsgService.class).queryMessageList(anchor, direction, limit, asc)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        if (mView != null) mView.onHistoryLoaded(result == null ? new ArrayList<>() : result);
                    }
                });
    }

    public void loadUserInfo(String userId, boolean isHistory) {
        // StringFormatter puts the user id into the USER_PROFILE template; the view gets null as
        // its second argument and isHistory back unchanged.
        send(HttpRequest.builder().url(StringFormatter.format(ApiUrls.USER_PROFILE, userId)), (ok, body) -> {
            if (ok && mView != null) mView.onUserInfo(body, null, isHistory);
        }).get();
    }

    public void loadChatInfo(String userId, boolean isDetail) {
        send(HttpRequest.builder().url("chat/info").param("userId", userId), (ok, body) -> {
            // Both outcomes reach the view with the ok flag, and isDetail is echoed back
            // untouched.
            if (mView != null) mView.onOtherResult(ok, body, isDetail);
        }).get();
    }

    public void translateText(String text, int pos) {
        // pos rides through the callback so the view can put the translation, or the failure body,
        // on the row it came from.
        send(HttpRequest.builder().url(ApiUrls.SEND_TEXT_MESSAGE).param("text", text), (ok, body) -> {
            if (mView != null) mView.onTranslateResult(ok, body, pos);
        }).post();
    }

    public void loadWallet() {
        send(HttpRequest.builder().url(ApiUrls.MY_WALLET), (ok, body) -> {
            if (ok && mView != null) mView.onWalletInfo(body);
        }).get();
    }

    public void loadGiftList() {
        send(HttpRequest.builder().url(ApiUrls.GIFT_LIST), (ok, body) -> {
            if (ok && mView != null) mView.onGiftList(body);
        }).get();
    }

    /** A failed send shows the server's message. */
    public void sendGift(Activity activity, String toUserId, int giftId, int num) {
        send(HttpRequest.builder().url("gift/send").param("toUserId", toUserId).param("giftId", giftId).param("number", num), (ok, body) -> {
            // On failure the body is read as a BaseBean; its msg is shown if present, else the raw
            // body, and the toast uses the passed activity even when the view has detached.
            BaseBean refused = ok ? null : utils.JsonUtils.fromJson(body, BaseBean.class);
            if (!ok) utils.ToastHelper.show(activity, refused != null && refused.getMsg() != null ? refused.getMsg() : body);
            else if (mView != null) mView.onGiftSent(body, giftId);
        }).post();
    }

}
