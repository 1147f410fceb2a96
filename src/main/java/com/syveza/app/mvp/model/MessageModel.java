/*
 * Loads conversation data from two sources: the app server, through GET requests built with
 * HttpRequest.builder(), and the NIM SDK's MsgService for recent contacts. loadSessionList
 * forwards the server response untouched. syncMessages first stores its response in
 * MessageCacheUtil under the current UserSession user id. queryRecentContacts reports its list
 * through SessionListResultCallback rather than ResultCallback, so its results arrive as a List of
 * RecentContact, not a string.
 */
package com.syveza.app.mvp.model;

import com.base.common.mvp.BaseModel;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import app.http.HttpRequest;

import session.UserSession;

import utils.MessageCacheUtil;

import java.util.List;

import listener.FailureListener;

import listener.HttpListener;

import api.ApiUrls;

import contract.MessageApi;

import callback.ResultCallback;
import callback.SessionListResultCallback;

/**
 * 消息列表Model：实现会话列表加载实现类
 */

public class MessageModel extends BaseModel implements MessageApi {
    @Override
    public void loadSessionList(ResultCallback callback) {
        // Requests SESSION_LIST with no params and caches nothing, unlike syncMessages.
        HttpRequest.builder()
                .url(ApiUrls.SESSION_LIST)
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
    public void syncMessages(ResultCallback callback) {
        HttpRequest.builder()
                .url(ApiUrls.SYNC_MESSAGES)
                .listener(new HttpListener(){
                    @Override
                    public void onSuccess(String result) {
                        // The cache write comes before the callback, so code run from onSuccess
                        // that reads MessageCacheUtil for this user already sees the new response.
                        // The user id is read when the response arrives, not when the request is
                        // made.
                        MessageCacheUtil.put(UserSession.getInstance().getUserId(), result);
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

    /**
     * recentContact and limit are handed to MsgService.queryRecentContacts unchanged.
     */
    @Override
    public void queryRecentContacts(RecentContact recentContact, QueryDirectionEnum queryDirectionEnum, int limit, SessionListResultCallback result) {
        // Always pages towards older contacts, whatever direction is passed in
        QueryDirectionEnum direction = QueryDirectionEnum.QUERY_OLD;
        NIMClient.getService(MsgService.class)
                .queryRecentContacts(recentContact, direction, limit)
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> recentContacts, Throwable throwable) {
                        result.onSuccess(recentContacts);
                    }
                });
    }
}
