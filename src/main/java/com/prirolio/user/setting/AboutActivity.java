/*
 * Shows an about screen with the installed app's version name and three tappable rows. initView
 * reads the version from the package manager and registers the activity as click listener for each
 * row. onClick tells the rows apart by comparing the clicked view with the stored fields. The
 * company row routes to the company introduction page. The business row opens a confirmation
 * dialog that hands a configured phone number to the system dialer.
 */
package com.prirolio.user.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.utils.StringUtils;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.ui.SimpleAlertDialog;
import com.prirolio.user.R;

@Route(path = "/user/About")
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The rows are kept as fields so that onClick can identify the sender by reference equality.
     */
    private View businessLayout;
    private View firmIntroduceLayout;
    private View versionLogLayout;
    private TextView versionLogTV;

    @Override
    public int setLayout() {
        return R.layout.user_activity_about;
    }

    @Override
    public void initView() {
        firmIntroduceLayout = obtainView(R.id.firmIntroduceLayout);
        versionLogLayout = obtainView(R.id.versionLogLayout);
        businessLayout = obtainView(R.id.businessLayout);
        versionLogTV = (TextView) obtainView(R.id.versionLogTV);

        firmIntroduceLayout.setOnClickListener(this);
        versionLogLayout.setOnClickListener(this);
        businessLayout.setOnClickListener(this);
        // The app looks up its own package info. If that throws, the stack trace is printed and
        // the version text keeps whatever the layout defines.
        try {
            TextView versionTV = (TextView) obtainView(R.id.versionTV);
            PackageManager packageManager = getPackageManager();
            // getPackageName()是当前应用的包名，0表示不附加额外标志
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            String version = packInfo.versionName;
            versionTV.setText(version);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == firmIntroduceLayout) {
            // greenChannel makes ARouter skip its interceptors for this one navigation.
            ARouter.getInstance().build("/user/FirmIntroduce").greenChannel().navigation();
        } else if (v == versionLogLayout) {

        } else if (v == businessLayout) {
            showPhoneDialog();
        }
    }


    private void showPhoneDialog() {
        // The number comes from a string resource. When StringUtils.isSpace reports it blank, no
        // dialog is built and the tap has no visible effect.
        final String phone = getString(R.string.user_business_cooperation_phone);
        if (!StringUtils.isSpace(phone)) {
            new SimpleAlertDialog.Builder()
                    .setTitle("拨打电话")
                    .setMessage(phone)
                    .setCancelable(true)
                    .setLeftText("取消")
                    .setRightText("确定")
                    .setRightClickListener(new DialogInterface.OnClickListener() {
                        // ACTION_DIAL only opens the dialer with the number filled in and does not
                        // place the call, so the user still confirms there.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // 打开拨号界面并预填号码
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                            //添加一个新的启动任务栈
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            //打开拨号界面
                            startActivity(intent);
                        }
                    })
                    .build(AboutActivity.this)
                    .show();
        }
    }


    @Override
    public String getPageName() {
        return "关于页面";
    }
}
