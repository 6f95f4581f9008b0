/*
 * Stand-in for the NetEase IM SDK (not served here): observers of the online status (told on each
 * change: login, logout, kick-out).
 */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.standin.StandInServer;

public class AuthServiceObserver {

    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        StandInServer.observe(StandInServer.statusObservers, observer, register);
    }
}
