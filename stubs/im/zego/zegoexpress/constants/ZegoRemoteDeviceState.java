// Stand-in for the Zego Express RTC SDK's remote device state (im.zego.zegoexpress.constants.ZegoRemoteDeviceState).
package im.zego.zegoexpress.constants;

/**
 * Only two states here; the SDK's enum also has error states.
 */
public enum ZegoRemoteDeviceState {
    OPEN, DISABLE
}
