/*
 * Stand-in for the NetEase IM SDK (not served here): the friend relations kept by the stand-in
 * server (its black list).
 */
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.standin.StandInServer;

public class FriendService {

    public boolean isInBlackList(String account) {
        return StandInServer.isInBlackList(account);
    }
}
