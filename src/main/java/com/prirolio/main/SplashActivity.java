/*
 * Shows the splash layout for SPLASH_TIME milliseconds, then opens MainActivity, or GuideActivity
 * when the installed version code is higher than the one saved in shared preferences. The saved
 * code is updated at that moment, so the guide appears once per version upgrade and on first
 * launch, where the stored default is 0.
 */
package com.prirolio.main;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.selvenor.utils.SPUtils;
import com.prirolio.R;
import com.prirolio.baseres.base.BaseActivity;

public class SplashActivity extends BaseActivity {
    private final long SPLASH_TIME = 1500;
    private Class<?> nextClass = MainActivity.class;

    @Override
    public int setLayout() {
        return R.layout.activity_splash;
    }

    @Override
    public void init() {
        super.init();

        SPUtils spUtils = new SPUtils("SP_FILE_VERSIONCODE");
        int versionCode = spUtils.getInt("SP_KEY_VERSIONCODE", 0);
        try {
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
            // Example: saved 3 and installed 4 stores 4 and goes to the guide; on the next launch
            // 4 > 4 is false, so MainActivity opens.
            if (pi.versionCode > versionCode) {
                spUtils.put("SP_KEY_VERSIONCODE", pi.versionCode);
                nextClass = GuideActivity.class;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // A Handler built with no looper posts to the looper of the thread that calls init;
        // finish() removes the splash from the back stack so Back does not return to it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(SplashActivity.this, nextClass);
                startActivity(i);
                finish();
            }
        }, SPLASH_TIME);
    }


    @Override
    public String getPageName() {
        return "启动页面";
    }
}
