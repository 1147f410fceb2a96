// Stand-in for the Zego Express RTC SDK's room login settings (im.zego.zegoexpress.entity.ZegoRoomConfig).
package im.zego.zegoexpress.entity;

public class ZegoRoomConfig {
    public String token = "";
    public boolean isUserStatusNotify;
}
