package com.selvenor;

import android.app.Activity;
import android.app.Application;

import com.selvenor.utils.InitUtil;

import java.lang.ref.WeakReference;

/**
 * Base application of the library: hands its context to InitUtil and remembers the activity that
 * last registered itself as current (login screens read it for their background).
 */
public class BaseApplication extends Application {
    private WeakReference<Activity> currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        InitUtil.init(this);
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public Activity getLastActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }
}
