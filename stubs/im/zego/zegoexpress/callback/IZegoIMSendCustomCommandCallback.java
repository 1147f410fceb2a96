// Stand-in for the Zego Express RTC SDK's custom command send callback (im.zego.zegoexpress.callback.IZegoIMSendCustomCommandCallback).
package im.zego.zegoexpress.callback;

public interface IZegoIMSendCustomCommandCallback {
    /** 0 when the command was sent. */
    void onIMSendCustomCommandResult(int errorCode);
}
