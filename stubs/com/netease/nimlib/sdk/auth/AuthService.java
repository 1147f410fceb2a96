// Stands in for the NetEase IM SDK: login.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.ImStandIn;
import com.netease.nimlib.ImStandIn.Answer;

public class AuthService {
    /** Any account logs in, whatever its token; the online-status observers see it. */
    public Answer<LoginInfo> login(LoginInfo info) {
        ImStandIn.login(info.getAccount());
        // Answers 200 at once, whereas the SDK's login returns an AbortableFuture that is answered
        // after the server replies.
        return new Answer<>(200, info, null);
    }
}
