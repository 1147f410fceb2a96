// Stand-in for the Zego Express RTC SDK's room stream (im.zego.zegoexpress.entity.ZegoStream).
package im.zego.zegoexpress.entity;

public class ZegoStream {
    public ZegoUser user;
    public String streamID;

    public ZegoStream(ZegoUser user, String streamID) {
        this.user = user;
        this.streamID = streamID;
    }
}
