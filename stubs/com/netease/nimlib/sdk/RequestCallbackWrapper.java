// Stands in for the NetEase IM SDK: a callback that takes every outcome in one method.
package com.netease.nimlib.sdk;

/** code is 200 on success; an exception comes with code 1000. */
public abstract class RequestCallbackWrapper<T> implements RequestCallback<T> {
    public abstract void onResult(int code, T result, Throwable exception);

    @Override public void onSuccess(T result) { onResult(200, result, null); }
    @Override public void onFailed(int code) { onResult(code, null, null); }
    @Override public void onException(Throwable exception) { onResult(1000, null, exception); }
}
