// Stands in for the NetEase IM SDK: friend relations.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.ImStandIn;
import com.netease.nimlib.ImStandIn.Answer;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.model.Friend;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app adds no friend through the IM service; a contact becomes one here once the logged-in
 * account gives it an alias (a chat partner's remark), which is kept per logged-in account.
 */
public class FriendService {
    /**
     * The aliases live in memory only and are gone when the process ends, whereas the SDK keeps
     * friends on its server.
     */
    private final Map<String, String> aliases = new ConcurrentHashMap<>();

    public boolean isMyFriend(String account) {
        return aliases.containsKey(ImStandIn.account() + " " + account);
    }

    public Friend getFriendByAccount(String account) {
        String alias = aliases.get(ImStandIn.account() + " " + account);
        return alias == null ? null : () -> alias;
    }

    /** Only the alias is kept. */
    public Answer<Void> updateFriendFields(String account, Map<FriendFieldEnum, Object> fields) {
        Object alias = fields.get(FriendFieldEnum.ALIAS);
        if (alias != null) aliases.put(ImStandIn.account() + " " + account, alias.toString());
        return new Answer<>(200, null, null);
    }
}
