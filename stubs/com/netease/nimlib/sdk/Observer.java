// Stands in for the NetEase IM SDK: a registered listener for one kind of event.
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T event);
}
