// Stand-in for the Zego Express RTC SDK's engine destroy callback (im.zego.zegoexpress.callback.IZegoDestroyCompletionCallback).
package im.zego.zegoexpress.callback;

public interface IZegoDestroyCompletionCallback {
    void onDestroyCompletion();
}
