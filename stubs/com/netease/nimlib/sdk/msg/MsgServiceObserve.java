/*
 * Stand-in for the NetEase IM SDK (not served here): observers of received messages and of changes
 * to the recent contacts.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.standin.StandInServer;

import java.util.List;

public class MsgServiceObserve {

    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        StandInServer.observe(StandInServer.receiveObservers, observer, register);
    }

    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        StandInServer.observe(StandInServer.recentContactObservers, observer, register);
    }
}
