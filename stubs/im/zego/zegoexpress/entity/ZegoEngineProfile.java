// Stand-in for the Zego Express RTC SDK's engine settings (im.zego.zegoexpress.entity.ZegoEngineProfile).
package im.zego.zegoexpress.entity;

import android.app.Application;

/**
 * Lacks the SDK profile's scenario field.
 */
public class ZegoEngineProfile {
    public long appID;
    public String appSign;
    public Application application;
}
