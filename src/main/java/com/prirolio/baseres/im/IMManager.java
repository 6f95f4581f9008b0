/*
 * Single app-wide entry point for IM that forwards every call to the NetIMManager chosen in the
 * constructor. It also listens for user logout, so the IM session ends together with the account
 * session.
 */
package com.prirolio.baseres.im;

import android.content.Context;

import com.selvenor.user.UserManager;
import com.prirolio.baseres.im.net.NetIMManager;
import com.prirolio.baseres.im.net.OnTeamNotifySetSuccessListener;

public class IMManager implements IIMInterface, UserManager.logoutListener {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile IMManager manager;


    private IIMInterface IMProxy;


    public static IMManager getInstance() {
        if (manager == null) {
            synchronized (IMManager.class) {
                if (manager == null) {
                    manager = new IMManager();
                    // Registered inside the lock, so the logout listener is added only once, when
                    // the single instance is created.
                    UserManager.getInstance().addLogoutListener(manager);
                }
            }
        }
        return manager;
    }


    private IMManager() {
        IMProxy = new NetIMManager();
    }


    @Override
    public void Login() {
        IMProxy.Login();
    }

    /**
     * Callback from UserManager's logout listener; it ends the IM session the same way Logout
     * does.
     */
    @Override
    public void logout() {
        IMProxy.Logout();
    }

    @Override
    public void Logout() {
        IMProxy.Logout();
    }

    @Override
    public void startPrivateSession(Context context, String id) {
        IMProxy.startPrivateSession(context, id);
    }

    @Override
    public void startPrivateSessionWithTitle(Context context, String id, String title) {
        IMProxy.startPrivateSessionWithTitle(context, id, title);
    }

    @Override
    public void startTeamSession(Context context, String id) {
        IMProxy.startTeamSession(context, id);
    }

    @Override
    public void setTeamSessionNotify(String id, boolean flag, OnTeamNotifySetSuccessListener listener) {
        IMProxy.setTeamSessionNotify(id, flag, listener);
    }

    @Override
    public void startServiceSession(Context context, String id) {
        IMProxy.startServiceSession(context, id);
    }

    @Override
    public void sendGiftMsg(String account, String imgUrl) {
        IMProxy.sendGiftMsg(account, imgUrl);
    }
}
