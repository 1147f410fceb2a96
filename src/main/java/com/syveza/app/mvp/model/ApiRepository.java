package com.syveza.app.mvp.model;

import java.util.Map;
import java.util.WeakHashMap;

import api.ApiUrls;
import app.http.HttpRequest;
import callback.ResultCallback;
import listener.FailureListener;
import listener.HttpListener;

/**
 * Requests several models share: the user's config, own profile and wallet, and the app's event log.
 */
public final class ApiRepository {

    private ApiRepository() {
    }

    /** The signed-in user (MyUserBean), which the me tab reads. */
    public static void loadUserConfig(ResultCallback callback) {
        get("user", callback);
    }

    public static void loadAssets(ResultCallback callback) {
        get(ApiUrls.MY_WALLET, callback);
    }

    /** The signed-in user (MyUserBean). */
    public static void getUserProfile(ResultCallback callback) {
        get("user", callback);
    }

    /** Logs an event of the given type with its fields (type 0: a profile viewed, with userId); the answer is not read. */
    public static void logEvent(int type, Map<String, Object> params) {
        WeakHashMap<String, Object> fields = new WeakHashMap<>(params);
        fields.put("type", type);
        HttpRequest.builder().url("event/log").putParams(fields).setShouldLoad(false).delete().post();
    }

    private static void get(String url, ResultCallback callback) {
        HttpRequest.builder()
                .url(url)
                .listener(new HttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        callback.onSuccess(result);
                    }
                })
                .failureListener(new FailureListener() {
                    @Override
                    public void onFailure(int wCode, String errorMsg) {
                        callback.onFailure(wCode, errorMsg);
                    }
                })
                .delete()
                .get();
    }
}
