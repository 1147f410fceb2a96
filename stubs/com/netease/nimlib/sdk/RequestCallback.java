// Stands in for the NetEase IM SDK: the answer to a service call, on the main thread.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T result);
    void onFailed(int code);
    void onException(Throwable exception);
}
