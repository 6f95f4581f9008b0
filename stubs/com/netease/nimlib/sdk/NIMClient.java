/*
 * Stand-in for the NetEase IM SDK (not served here): entry point; init keeps the context and
 * options and logs the given account in at once (auto login), getService hands out one instance
 * of each service, all of them working on this device's sessions in memory (see standin.StandInServer).
 */
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.standin.StandInServer;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {

    private static final Map<Class<?>, Object> services = new HashMap<>();

    public static void init(Context context, LoginInfo info, SDKOptions options) {
        StandInServer.init(context, options);
        if (info != null) {
            StandInServer.autoLogin(info);
        }
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            try {
                service = clazz.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("no service " + clazz.getName(), e);
            }
            services.put(clazz, service);
        }
        return (T) service;
    }

    public static void toggleNotification(boolean on) {
        StandInServer.toggleNotification(on);
    }
}
