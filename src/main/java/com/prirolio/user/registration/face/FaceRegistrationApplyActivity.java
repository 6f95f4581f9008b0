/*
 * Lets the user review the selfie taken on the example screen, enter a code, and upload the photo
 * before moving on to the cover step. The photo path arrives as the path extra. The retake menu
 * item opens the camera, and selectSuccess replaces path with the new shot, so the submit button
 * uploads the most recent photo. On a successful upload, the returned URL and the code text are
 * passed to the cover screen, and a failed upload shows its message. Like the other steps, the
 * activity finishes when a CertificationFinishEvent is received.
 */
package com.prirolio.user.registration.face;

import android.app.ProgressDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.user.UserManager;
import com.selvenor.utils.ToastUtil;
import com.prirolio.baseres.base.BasePickerActivity;
import com.prirolio.baseres.event.CertificationFinishEvent;
import com.prirolio.baseres.manager.UpLoadManager;
import com.prirolio.baseres.ui.TopBar;
import com.prirolio.baseres.ui.photo.SResult;
import com.prirolio.user.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/user/FaceRegistrationApply")
public class FaceRegistrationApplyActivity extends BasePickerActivity implements TopBar.OnMenuClickListener {
    private TopBar topBar;
    private ImageView userIV;
    private EditText codeET;
    private TextView applyTV;

    /**
     * Shown when submit is tapped and dismissed in both the success and the failure upload
     * callbacks.
     */
    private ProgressDialog dialog;

    @Autowired
    String path;

    @Override
    public void initView() {
        super.initView();
        EventBus.getDefault().register(this);
        topBar = obtainView(R.id.topBar);
        userIV = obtainView(R.id.userIV);
        codeET = obtainView(R.id.codeET);
        applyTV = obtainView(R.id.applyTV);
        dialog = new ProgressDialog(this);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        TopBar.Menu menu = topBar.getMenu();
        // Adds a single end-aligned menu item; onMenuClick checks its id to start the camera.
        menu.addMenu(new TopBar.Menu.Builder(R.id.menu_button).gravity(Gravity.END).title("重拍")
                .showIfRoom(true)
                .build());
        topBar.setMenu(menu);
        topBar.addOnMenuClickListener(this);

        ImageLoaderManager.getInstance().displayImage(path, userIV);

        applyTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
                // The current user's mobile number from UserManager is passed along with the local
                // file path.
                UpLoadManager.getInstance().upLoadAvatar(FaceRegistrationApplyActivity.this, path, UserManager.getInstance().getUser().getMobile(), new UpLoadManager.OnUpLoadImageListener() {
                    @Override
                    public void onSuccess(String avatarUrl) {
                        // The code is read from the field when the upload finishes, not when the
                        // button was pressed, so edits made during the upload are sent along.
                        ARouter.getInstance().build("/user/FaceUploadCover")
                                .withString("code", codeET.getText().toString())
                                .withString("avatarUrl", avatarUrl)
                                .navigation();
                        dialog.dismiss();
                    }
                }, new UpLoadManager.OnUpLoadFailListener() {
                    @Override
                    public void onFail(String msg) {
                        dialog.dismiss();
                        ToastUtil.showShortToastSafe(msg);
                    }
                });
            }
        });
    }

    @Override
    public boolean onMenuClick(TopBar.Menu menu) {
        if (menu.id == R.id.menu_button) {
            takeCamera();
            return true;
        }

        // Menu ids other than the retake item are reported as unhandled.
        return false;
    }

    @Override
    protected void selectSuccess(SResult sResult) {
        // Overwriting path means the next submit uploads this new photo instead of the one passed
        // in.
        path = sResult.getCameraPath();
        ImageLoaderManager.getInstance().displayImage(path, userIV);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCertificationFinishEventEvent(CertificationFinishEvent event) {
        finish();
    }

    @Override
    public int setLayout() {
        return R.layout.user_activity_face_registration_apply;
    }

    @Override
    public String getPageName() {
        return "主播认证-提交申请";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
