// Stands in for the NetEase IM SDK: events of a voice message's playback.
package com.netease.nimlib.sdk.media.player;

public interface OnPlayListener {
    void onPrepared();
    void onCompletion();
    /** Stopped before the end. */
    void onInterrupt();
    void onError(String error);
    /** About every half second while playing, with the position in ms. */
    void onPlaying(long curPosition);
}
