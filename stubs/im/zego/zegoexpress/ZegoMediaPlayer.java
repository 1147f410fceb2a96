// Stand-in for the Zego Express RTC SDK's media player (im.zego.zegoexpress.ZegoMediaPlayer): loads and "plays" with no media.
package im.zego.zegoexpress;

import android.os.Handler;
import android.os.Looper;

import im.zego.zegoexpress.callback.IZegoMediaPlayerLoadResourceCallback;
import im.zego.zegoexpress.entity.ZegoCanvas;

/** Keeps the player's settings; decodes and plays nothing. */
public class ZegoMediaPlayer {
    /** Load error: the resource is missing or empty. */
    public static final int ERROR_NO_RESOURCE = 1008001;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean loaded;
    private boolean playing;
    private boolean paused;

    ZegoMediaPlayer() {
    }

    /** Answers 0 for a named resource, ERROR_NO_RESOURCE for none. */
    public void loadResource(String path, IZegoMediaPlayerLoadResourceCallback callback) {
        // Any non-empty path succeeds without being opened, where the SDK fails on a missing file.
        answerLoad(path != null && !path.isEmpty(), callback);
    }

    /** Answers 0 for non-empty data, ERROR_NO_RESOURCE for none. */
    public void loadResourceFromMediaData(byte[] mediaData, long startPosition, IZegoMediaPlayerLoadResourceCallback callback) {
        answerLoad(mediaData != null && mediaData.length > 0, callback);
    }

    private void answerLoad(boolean ok, IZegoMediaPlayerLoadResourceCallback callback) {
        loaded = ok;
        stop();
        if (callback != null) mainHandler.post(() -> callback.onLoadResourceCallback(ok ? 0 : ERROR_NO_RESOURCE));
    }

    public void start() {
        // No playback state callback follows, where the SDK reports player state changes.
        playing = loaded;
        paused = false;
    }

    public void stop() {
        playing = false;
        paused = false;
    }

    public void pause() {
        paused = playing;
        playing = false;
    }

    public void resume() {
        playing = paused;
        paused = false;
    }

    /** Test control: whether the loaded resource is playing (started and neither paused nor stopped). */
    public boolean isPlayingForTest() {
        return playing;
    }

    /** No media: repeating, local muting and the render target change nothing here. */
    public void enableRepeat(boolean enable) {
    }

    public void muteLocal(boolean mute) {
    }

    public void setPlayerCanvas(ZegoCanvas canvas) {
    }
}
