// Stand-in for the Zego Express RTC SDK's stream play settings (im.zego.zegoexpress.entity.ZegoPlayerConfig).
package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.ZegoStreamResourceMode;

public class ZegoPlayerConfig {
    public ZegoStreamResourceMode resourceMode = ZegoStreamResourceMode.DEFAULT;
}
