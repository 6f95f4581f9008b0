/*
 * Stand-in for the Umeng push SDK (not served here): there is no push service; the agent records
 * whether push is switched on and which aliases are bound; enable() and the alias calls answer their
 * callbacks with success at once.
 */
package com.umeng.message;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PushAgent {
    private static PushAgent instance;

    private boolean enabled;
    private final Map<String, String> aliases = new HashMap<>();

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
    }

    public void enable(IUmengCallback callback) {
        enabled = true;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callback) {
        aliases.put(type, alias);
        callback.onMessage(true, alias);
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callback) {
        aliases.remove(type);
        callback.onMessage(true, alias);
    }
}
