// Stands in for the NetEase IM SDK: an account's profile on the IM server.
package com.netease.nimlib.sdk.uinfo.model;

public class NimUserInfo {
    private final String name;
    private final String avatar;
    private final String extension;

    public NimUserInfo(String name, String avatar, String extension) {
        this.name = name;
        this.avatar = avatar;
        this.extension = extension;
    }

    public String getName() { return name; }
    public String getAvatar() { return avatar; }
    /** JSON the app's server stores with the profile. */
    public String getExtension() { return extension; }
}
