// Stand-in for the Zego Express RTC SDK's room user (im.zego.zegoexpress.entity.ZegoUser).
package im.zego.zegoexpress.entity;

public class ZegoUser {
    public String userID;
    public String userName;

    public ZegoUser(String userID) {
        this.userID = userID;
        this.userName = userID;
    }
}
