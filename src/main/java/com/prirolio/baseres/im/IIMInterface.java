/*
 * Declares the IM operations the app calls: login and logout, opening private, titled private,
 * team and service chat sessions, toggling team notifications with a callback, and sending a gift
 * message.
 */
package com.prirolio.baseres.im;

import android.content.Context;

import com.prirolio.baseres.im.net.OnTeamNotifySetSuccessListener;

/**
 * 定义IM操作的基本接口
 */
public interface IIMInterface {

    void Login();

    void Logout();

    void startPrivateSession(Context context, String id);

    void startPrivateSessionWithTitle(Context context, String id, String title);

    void startTeamSession(Context context, String id);

    void setTeamSessionNotify(String id, boolean flag, OnTeamNotifySetSuccessListener listener);

    void startServiceSession(Context context, String id);

    void sendGiftMsg(String account, String imgUrl);
}
