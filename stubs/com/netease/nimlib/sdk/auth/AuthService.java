/*
 * Stand-in for the NetEase IM SDK (not served here): login answers through its future with the
 * LoginInfo (or the code the stand-in server was told to refuse with) and reports the status to
 * the AuthServiceObserver observers; logout reports UNLOGIN.
 */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.standin.StandInServer;

public class AuthService {

    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        return StandInServer.login(info);
    }

    public void logout() {
        StandInServer.logout();
    }
}
