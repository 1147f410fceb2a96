// Stands in for the NetEase IM SDK: friend relations.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.friend.model.Friend;

/** The app never adds a friend through the IM service, so the list is empty. */
public class FriendService {
    public boolean isMyFriend(String account) {
        return false;
    }

    public Friend getFriendByAccount(String account) {
        return null;
    }
}
