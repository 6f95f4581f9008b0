package com.prirolio.baseres.push;

import android.content.Context;

import com.selvenor.utils.LogUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

/**
 * Binds the logged-in user's id to this device as a push alias, so the server can push to the
 * user; logging out removes it again.
 */
public class UmengPushManger {
    private static final String TAG = "UmengPush";
    private static final String ALIAS_TYPE = "USER_ID";

    public static void addAlias(Context context, String alias) {
        PushAgent.getInstance(context).addAlias(alias, ALIAS_TYPE, new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                LogUtils.i(TAG, "addAlias " + isSuccess + " " + message);
            }
        });
    }

    public static void removeAlias(Context context, String alias) {
        PushAgent.getInstance(context).deleteAlias(alias, ALIAS_TYPE, new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                LogUtils.i(TAG, "deleteAlias " + isSuccess + " " + message);
            }
        });
    }
}
