// Stand-in for the Zego Express RTC SDK's stream resource mode (im.zego.zegoexpress.constants.ZegoStreamResourceMode).
package im.zego.zegoexpress.constants;

public enum ZegoStreamResourceMode {
    DEFAULT, ONLY_CDN, ONLY_L3, ONLY_RTC
}
