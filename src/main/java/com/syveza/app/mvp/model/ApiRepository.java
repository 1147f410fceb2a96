/*
 * Static entry points that each build an HttpRequest and choose the HTTP verb last. send turns one
 * ResultCallback into the builder's success and failure listeners and returns the built request,
 * and most methods reach it through get. Answers go straight to the callback with no view or
 * lifecycle check. observeCallStateEvents is the one member that listens on EventBus instead of
 * sending a request.
 */
package com.syveza.app.mvp.model;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;
import java.io.File;

import api.ApiUrls;
import app.http.HttpRequest;
import callback.CallStateListener;
import callback.ResultCallback;
import h2.EventBus;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import listener.FailureListener;
import listener.HttpListener;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Requests several models share: the user's config, own profile and wallet, the app's event log, a
 * file upload and a post's detail.
 */
public final class ApiRepository {

    /**
     * Private, so the class is only used through its static methods.
     */
    private ApiRepository() {
    }

    /** The signed-in user (MyUserBean), which the me tab reads. */
    public static void loadMyProfile(ResultCallback callback) {
        get("user", callback);
    }

    public static void loadAssets(ResultCallback callback) {
        get(ApiUrls.MY_WALLET, callback);
    }

    /** The signed-in user (MyUserBean). */
    public static void getUserProfile(ResultCallback callback) {
        get("user", callback);
    }

    /** Sends a gift in a call; the form is "giftId=..&number=..&callId=..&backpack=..". */
    public static void sendGiftRequest(Activity activity, String formParams, ResultCallback callback) {
        // formParams is handed to form() as one string; send attaches the callback, and post()
        // sends the request.
        send(HttpRequest.builder().url(ApiUrls.SEND_GIFT).form(formParams), callback).post();
    }

    /** Hands the server's call pushes (dial, pick-up, hang-up) to the listener until disposed. */
    public static Disposable observeCallStateEvents(CallStateListener listener) {
        // The receiver sees every EventBus event and passes on only the three call names; any
        // other name is dropped silently.
        EventBus.Receiver receiver = event -> {
            String name = event.getName();
            if ("ws/call/dial".equals(name) || "ws/call/pickUp".equals(name) || "ws/call/hangUp".equals(name)) {
                // String.valueOf turns a null payload into the text "null" instead of throwing.
                listener.onCallStateChanged(name, String.valueOf(event.getData()));
            }
        };
        EventBus.register(receiver);
        // Unregistering this same receiver instance is what stops delivery, so the caller must
        // keep the returned Disposable and dispose it.
        return Disposables.fromAction(() -> EventBus.unregister(receiver));
    }

    /** Logs an event of the given type with its fields (type 0: a profile viewed, with userId); the answer is not read. */
    public static void logEvent(int type, Map<String, Object> params) {
        // Copies params into a new map, so the caller's map is left unchanged, and the type
        // argument replaces any "type" key. For example, logEvent(0, {userId=7}) sends userId=7
        // and type=0.
        WeakHashMap<String, Object> fields = new WeakHashMap<>(params);
        fields.put("type", type);
        HttpRequest.builder().url("event/log").putParams(fields).setShouldLoad(false).build().post();
    }

    /** Sends the file at path to the upload place; token and key (the name it goes under) come from "upload/token". */
    public static void uploadFile(String path, String token, String key, ResultCallback callback) {
        // The file goes as raw bytes with a generic binary type; OkHttp reads it from disk when
        // the body is written, not here.
        RequestBody file = RequestBody.create(new File(path), MediaType.get("application/octet-stream"));
        // Key and token travel in the query string; this method takes the token before the key,
        // unlike the presenters' upload methods.
        send(HttpRequest.builder().url("upload?key=" + key + "&token=" + token).setBody(file), callback).post();
    }

    /** One post with the reader's like, by its id. */
    public static void loadDetail(String postId, ResultCallback callback) {
        send(HttpRequest.builder().url("post/detail").param("postId", postId), callback).get();
    }

    private static void get(String url, ResultCallback callback) {
        // loadMyProfile and getUserProfile both arrive here with "user", so they send the same
        // GET.
        send(HttpRequest.builder().url(url), callback).get();
    }

    /**
     * The listeners call the callback directly without a null check, so it must not be null; the
     * error code and message pass on unchanged.
     */
    private static HttpRequest send(app.http.RequestBuilder builder, ResultCallback callback) {
        return builder
                .listener(new HttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        callback.onSuccess(result);
                    }
                })
                .failureListener(new FailureListener() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        callback.onFailure(errorCode, errorMsg);
                    }
                })
                .build();
    }
}
