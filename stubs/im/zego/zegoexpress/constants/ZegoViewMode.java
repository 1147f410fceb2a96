// Stand-in for the Zego Express RTC SDK's view mode (im.zego.zegoexpress.constants.ZegoViewMode).
package im.zego.zegoexpress.constants;

public enum ZegoViewMode {
    ASPECT_FIT, ASPECT_FILL, SCALE_TO_FILL
}
