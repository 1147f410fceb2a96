/*
 * Holds one user's profile, used on its own and inside ViewedLogBean entries. Counts for display
 * (followings, followers, visitors, posts) arrive as ready-made text. fansCount and liked are ints
 * and are the only fields with setters, so they alone can change after the bean is built.
 * getRegionIv turns region into a drawable id each time it is called.
 */
package com.syveza.app.mvp.bean;

import java.io.Serializable;

public class UserBean implements Serializable {
    private long id;
    private long cuteId;
    private String nickname;
    private String avatar;
    private String portrait;
    private String gender;
    private int age;
    private String region;
    private String city;
    private String intro;
    /**
     * Integer rather than int, so an absent height or weight stays null instead of 0, whereas age
     * is an int and reads 0 when absent.
     */
    private Integer height;
    private Integer weight;
    private String job;
    private String relationship;
    private String tags;
    private String videoIntro;
    private String imUsername;
    private int active;
    private int inCall;
    private boolean isVip;
    private int vipLevel;
    private int fansCount;
    private int liked;
    private long videoCallPrice;
    private String followingsCount;
    private String followersCount;
    private String visitorCount;
    private String postCountText;

    /** The flag of the user's region (ISO code), 0 if the app has none. */
    public int getRegionIv(android.content.Context context) {
        // Builds the resource name from a fixed prefix plus the lower-cased region; for example,
        // region "US" looks up icon_counties_rectangle_us among the drawables of the app's own
        // package. Locale.ROOT keeps the lower-casing the same whatever the device language. A
        // null region returns 0 without touching resources.
        return region == null ? 0 : context.getResources().getIdentifier("icon_counties_rectangle_" + region.toLowerCase(java.util.Locale.ROOT), "drawable", context.getPackageName());
    }
    
    public long getId() {
        return id;
    }

    public long getCuteId() {
        return cuteId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public String getRegion() {
        return region;
    }

    public String getCity() {
        return city;
    }

    public String getIntro() {
        return intro;
    }

    public Integer getHeight() {
        return height;
    }

    public Integer getWeight() {
        return weight;
    }

    public String getJob() {
        return job;
    }

    public String getRelationship() {
        return relationship;
    }

    public String getTags() {
        return tags;
    }

    public String getVideoIntro() {
        return videoIntro;
    }

    public String getImUsername() {
        return imUsername;
    }

    public int getActive() {
        return active;
    }

    public int getInCall() {
        return inCall;
    }

    public boolean isVip() {
        return isVip;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getLiked() {
        return liked;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    public long getVideoCallPrice() {
        return videoCallPrice;
    }

    public String getFollowingsCount() {
        return followingsCount;
    }

    public String getFollowersCount() {
        return followersCount;
    }

    public String getVisitorCount() {
        return visitorCount;
    }

    public String getPostCountText() {
        return postCountText;
    }
}
