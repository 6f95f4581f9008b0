/*
 * Shows a sample selfie and opens the camera when the photo area is tapped. Each captured photo's
 * path is passed to the apply screen as the path extra, so every capture opens a new apply screen.
 * This screen stays on the back stack and finishes only when a CertificationFinishEvent arrives.
 */
package com.prirolio.user.registration.face;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.image.ImageLoaderManager;
import com.prirolio.baseres.base.BasePickerActivity;
import com.prirolio.baseres.event.CertificationFinishEvent;
import com.prirolio.baseres.ui.photo.SResult;
import com.prirolio.user.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/user/FaceRegistrationExample")
public class FaceRegistrationExampleActivity extends BasePickerActivity {
    private ImageView exampleIV;
    private LinearLayout photoLayout;

    @Override
    public void initView() {
        super.initView();
        EventBus.getDefault().register(this);
        exampleIV = obtainView(R.id.exampleIV);
        photoLayout = obtainView(R.id.photoLayout);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // The sample image is loaded from a fixed remote address each time the screen starts.
        ImageLoaderManager.getInstance().displayImage("http://public-file.nos-eastchina1.126.net/zipai.jpg", exampleIV);
        photoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeCamera();
            }
        });
    }


    @Override
    protected void selectSuccess(SResult sResult) {
        // The camera path is a local file; the apply screen both displays it and uploads it.
        String path = sResult.getCameraPath();
        ARouter.getInstance()
                .build("/user/FaceRegistrationApply")
                .withString("path", path)
                .navigation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCertificationFinishEventEvent(CertificationFinishEvent event) {
        finish();
    }

    @Override
    public int setLayout() {
        return R.layout.user_activity_face_registration_example;
    }

    @Override
    public String getPageName() {
        return "主播认证-示例";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
