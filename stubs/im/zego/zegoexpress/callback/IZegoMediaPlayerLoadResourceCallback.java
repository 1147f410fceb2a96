// Stand-in for the Zego Express RTC SDK's media player load callback (im.zego.zegoexpress.callback.IZegoMediaPlayerLoadResourceCallback).
package im.zego.zegoexpress.callback;

public interface IZegoMediaPlayerLoadResourceCallback {
    /** 0 when the resource loaded. */
    void onLoadResourceCallback(int errorCode);
}
