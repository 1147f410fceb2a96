// Stands in for the NetEase IM SDK: observer of the login state.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.ImStandIn;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

public class AuthServiceObserver {
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        ImStandIn.observe(ImStandIn.ONLINE, observer, register);
    }
}
