/*
 * Wraps the interactive-message endpoints in four network calls, each built with
 * HttpRequest.builder(): two GETs that load message lists and two POSTs that send text and mark a
 * tab read. Each anonymous HttpListener passes the raw response string to ResultCallback.onSuccess
 * unchanged, and each FailureListener passes the error code and message to onFailure. Parsing is
 * left to whoever supplied the callback. The class holds no fields and the calls share no state,
 * so they can be made in any order.
 */
package com.syveza.app.mvp.model;

import com.base.common.mvp.BaseModel;

import app.http.HttpRequest;

import utils.LogUtil;

import listener.FailureListener;

import listener.HttpListener;

import api.ApiUrls;

import contract.InteractiveMessageApi;

import callback.ResultCallback;

/**
 * 互动消息Model：实现消息列表加载实现类
 */

public class InteractiveMessageModel extends BaseModel implements InteractiveMessageApi {

    @Override
    public void loadInteractiveMessages(int tab, String lastUpdatedAt, ResultCallback callback) {
        // Logs both paging inputs before the request is built, so each page load in the debug log
        // shows its tab and cursor.
        LogUtil.d("通知消息tab="+tab + "  lastUpdatedAt=" + lastUpdatedAt);
        HttpRequest.builder()
                .url(ApiUrls.INTERACTIVE_MESSAGE_LIST)
                .param("tab", "" + tab)
                .param("lastUpdatedAt", lastUpdatedAt)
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
    public void sendTextMessage(String sendText, ResultCallback callback) {
        HttpRequest.builder()
                .url(ApiUrls.SEND_TEXT_MESSAGE)
                .param("text", sendText)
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
    public void loadMessageList(ResultCallback callback) {
        // No params are added; MESSAGE_LIST is requested as is.
        HttpRequest.builder()
                .url(ApiUrls.MESSAGE_LIST)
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
    public void markTabRead(int tab, ResultCallback callback) {
        HttpRequest.builder()
                .url(ApiUrls.MARK_TAB_READ)
                .form("tab=" + tab)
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
}
