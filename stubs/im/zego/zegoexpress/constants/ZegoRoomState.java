// Stand-in for the Zego Express RTC SDK's room state (im.zego.zegoexpress.constants.ZegoRoomState).
package im.zego.zegoexpress.constants;

public enum ZegoRoomState {
    CONNECTING, CONNECTED, DISCONNECTED
}
