// Stand-in for the Zego Express RTC SDK's update kind of room users and streams (im.zego.zegoexpress.constants.ZegoUpdateType).
package im.zego.zegoexpress.constants;

public enum ZegoUpdateType {
    ADD, DELETE
}
