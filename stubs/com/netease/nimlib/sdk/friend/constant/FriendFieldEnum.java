// Stands in for the NetEase IM SDK: the friend fields that can be changed.
package com.netease.nimlib.sdk.friend.constant;

public enum FriendFieldEnum {
    /**
     * The SDK's enum also has extension fields.
     */
    ALIAS
}
