package com.prirolio.main;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.SDKInitializer;
import com.prirolio.baseres.im.IMManager;
import com.prirolio.baseres.util.GlobalUtils;
import com.selvenor.BaseApplication;
import com.selvenor.constant.AppConstants;
import com.tencent.bugly.Bugly;
import com.umeng.analytics.MobclickAgent;

/**
 * The app's Application: after BaseApplication hands its context to the library, it starts ARouter,
 * the IM SDK with the app's own IM parts (IMManager), Baidu's SDK, Bugly and Umeng analytics.
 */
public class MainApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        if (AppConstants.isDebug) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);
        IMManager.getInstance();
        SDKInitializer.initialize(this);
        Bugly.init(this, "YOUR_BUGLY_APP_ID", AppConstants.isDebug);
        // The promotion channel: the update check (v1/version) and Umeng are told it.
        GlobalUtils.getInstance().setChannel("official");
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this, "YOUR_UMENG_APP_KEY", GlobalUtils.getInstance().getChannel()));
    }
}
