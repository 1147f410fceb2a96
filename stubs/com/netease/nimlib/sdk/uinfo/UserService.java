// Stands in for the NetEase IM SDK: profiles of IM accounts (filled through ImStandIn.putUser).
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.ImStandIn;
import com.netease.nimlib.ImStandIn.Answer;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public class UserService {
    /** null when the IM server has no profile for the account. */
    public NimUserInfo getUserInfo(String account) {
        return ImStandIn.user(account);
    }

    /** The profiles the IM server has, in the order asked; unknown accounts are left out. */
    public Answer<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        // Always code 200, answered at once, where the SDK fetch can fail.
        return new Answer<>(200, ImStandIn.users(accounts), null);
    }
}
