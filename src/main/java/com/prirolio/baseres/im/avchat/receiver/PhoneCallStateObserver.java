package com.prirolio.baseres.im.avchat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import com.prirolio.baseres.im.DemoCache;

/**
 * Follows the phone's own call state through the PHONE_STATE broadcast, so an IM call is not
 * taken while a phone call rings or is going on. The state is IDLE until the first broadcast.
 */
public class PhoneCallStateObserver {

    public enum PhoneCallStateEnum {
        IDLE,           // 空闲
        INCOMING_CALL,  // 来电响铃
        OFFHOOK         // 通话中
    }

    private static PhoneCallStateObserver instance;

    private PhoneCallStateEnum stateEnum = PhoneCallStateEnum.IDLE;

    /**
     * The first call registers the receiver on DemoCache's context, so NetIMManager must have set
     * it before.
     */
    public static synchronized PhoneCallStateObserver getInstance() {
        if (instance == null) {
            instance = new PhoneCallStateObserver();
        }
        return instance;
    }

    private PhoneCallStateObserver() {
        DemoCache.getContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onCallStateChanged(intent.getStringExtra(TelephonyManager.EXTRA_STATE));
            }
        }, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
    }

    private void onCallStateChanged(String state) {
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            stateEnum = PhoneCallStateEnum.INCOMING_CALL;
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            stateEnum = PhoneCallStateEnum.OFFHOOK;
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            stateEnum = PhoneCallStateEnum.IDLE;
        }
    }

    public PhoneCallStateEnum getPhoneCallState() {
        return stateEnum;
    }
}
