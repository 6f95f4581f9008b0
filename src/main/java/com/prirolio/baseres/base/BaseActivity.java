/*
 * Base activity that locks every screen to portrait, reports Umeng analytics, and registers itself
 * as the current activity in BaseApplication on each resume. Subclasses name their page through
 * getPageName; hosts that call setFragmentActivity(true) report only session-level resume and
 * pause, skipping page start and end.
 */
package com.prirolio.baseres.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.selvenor.BaseApplication;
import com.selvenor.base.BasicActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public abstract class BaseActivity extends BasicActivity{
    /**
     * When true, page start and end events are not sent from this activity.
     */
    private boolean isFragmentActivity=false;
    /**
     * Subclasses can turn this off so they are not recorded as the application's current activity.
     */
    private boolean saveSelfToApplication=true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    protected void onResume() {
        // Set before super.onResume so the orientation applies every time the screen returns.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onResume();
        if (isFragmentActivity){
            MobclickAgent.onResume(this);
        }else {
            MobclickAgent.onPageStart(getPageName());
            MobclickAgent.onResume(this);
        }
        if (saveSelfToApplication){
            ((BaseApplication)getApplication()).setCurrentActivity(this);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isFragmentActivity){
            MobclickAgent.onPause(this);
        }else {
            MobclickAgent.onPageEnd(getPageName());
            MobclickAgent.onPause(this);
        }
    }

    public void setFragmentActivity(boolean fragmentActivity) {
        isFragmentActivity = fragmentActivity;
    }

    public void setSaveSelfToApplication(boolean saveSelfToApplication) {
        this.saveSelfToApplication = saveSelfToApplication;
    }

    public abstract String getPageName();
}
