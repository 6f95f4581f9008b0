/*
 * Runs group creation as a single form that collects an avatar image, a name, a type, a location
 * bar and an introduction. The type and bar come back from other pages through onActivityResult,
 * and the image comes back through selectSuccess. These land in the type, barID and path fields,
 * which onClick checks before submitting. Submitting uploads the avatar first, then posts the
 * group to "v1/group" with the returned image URL. On a "SUCCESS" reply, a dialog's button posts
 * GroupCreateSuccessEvent, opens the user's group list and finishes this page.
 */
package com.prirolio.social.group.create;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.user.UserManager;
import com.selvenor.utils.FileUtil;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.google.gson.JsonElement;
import com.prirolio.baseres.base.BasePickerActivity;
import com.prirolio.baseres.event.GroupCreateSuccessEvent;
import com.prirolio.baseres.manager.UpLoadManager;
import com.prirolio.baseres.ui.SimpleAlertDialog;
import com.prirolio.baseres.ui.photo.SResult;
import com.prirolio.social.R;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/social/GroupCreateMsg")
public class GroupCreateMsgActivity extends BasePickerActivity implements View.OnClickListener {
    private ImageView iconIV;
    private EditText nameET;
    private LinearLayout typeLayout;
    private TextView typeTV;
    private LinearLayout locationLayout;
    private TextView locationTV;
    private EditText introduceET;
    private TextView commitTV;

    /**
     * Compressed local image path, set by selectSuccess; stays null until an image is picked, and
     * submit is refused while it does not name a file.
     */
    private String path;
    /**
     * Created once in initView and shared with the upload callbacks, which dismiss it on both
     * success and failure.
     */
    private ProgressDialog dialog;

    @Override
    public void initView() {
        super.initView();
        iconIV = (ImageView) obtainView(R.id.iconIV);
        nameET = (EditText) obtainView(R.id.nameET);
        typeLayout = (LinearLayout) obtainView(R.id.typeLayout);
        typeTV = (TextView) obtainView(R.id.typeTV);
        locationLayout = (LinearLayout) obtainView(R.id.locationLayout);
        locationTV = (TextView) obtainView(R.id.locationTV);
        introduceET = (EditText) obtainView(R.id.introduceET);
        commitTV = (TextView) obtainView(R.id.commitTV);
        dialog = new ProgressDialog(this);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        iconIV.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
        commitTV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Request codes pair with onActivityResult: 1 is the bar chooser and 2 is the type picker,
        // so changing one side means changing the other.
        if (v == iconIV) {
            takePhoto(1, true);
        } else if (v == typeLayout) {
            // Opened without a barID extra, so GroupCreateTypeActivity returns the picked
            // "first-second" string as the "type" extra instead of moving on to the name page.
            ARouter.getInstance()
                    .build("/social/GroupCreateType")
                    .navigation(this, 2);
        } else if (v == locationLayout) {
            // The chosen bar must come back with "barName" and "barId" extras, which
            // onActivityResult reads.
            ARouter.getInstance().build("/user/ConsultantRegistration")
                    .withBoolean("isServiceType", true)
                    .navigation(this, 1);
        } else if (v == commitTV) {
            // Checks run in a fixed order (avatar, name, type, location, introduction), and only
            // the first failing one shows a toast.
            if (!FileUtil.isFile(path)) {
                ToastUtil.showShortToastSafe("请选择圈子头像");
            } else if (StringUtils.isSpace(nameET.getText().toString())) {
                ToastUtil.showShortToastSafe("请输入圈子名称");
            } else if (StringUtils.isSpace(type)) {
                ToastUtil.showShortToastSafe("请先选择圈子类型");
            } else if (StringUtils.isSpace(barID)) {
                ToastUtil.showShortToastSafe("请先选择圈子地点");
            } else if (StringUtils.isSpace(introduceET.getText().toString())) {
                ToastUtil.showShortToastSafe("请填写圈子介绍");
            } else {
                dialog.show();
                // The group is created only after the avatar upload succeeds, because
                // uploadMessage needs the uploaded URL; the upload is keyed by the current user's
                // mobile number.
                UpLoadManager.getInstance().upLoadAvatar(this,
                        path,
                        UserManager.getInstance().getUser().getMobile(),
                        new UpLoadManager.OnUpLoadImageListener() {
                            @Override
                            public void onSuccess(String avatarUrl) {
                                dialog.dismiss();
                                uploadMessage(avatarUrl);
                            }
                        },
                        new UpLoadManager.OnUpLoadFailListener() {
                            @Override
                            public void onFail(String msg) {
                                dialog.dismiss();
                                ToastUtil.showShortToastSafe(msg);
                            }
                        });
            }
        }
    }

    /**
     * Reads the name and introduction again from the fields at this moment, so edits made while
     * the avatar was uploading are what gets sent.
     */
    private void uploadMessage(String headUrl) {
        ApiHelper.doPost("v1/group",
                ApiHelper.CreateBody(new CreateGroupBean(nameET.getText().toString(),
                        type,
                        introduceET.getText().toString(),
                        headUrl,
                        barID)),
                new ApiProgressResultSubscriber(this) {
                    @Override
                    public void onResponse(JsonElement json) {
                        // Only a reply whose string value equals "SUCCESS" moves the flow on; any
                        // other reply leaves the page open with nothing shown here.
                        if (StringUtils.equals(json.getAsString(), "SUCCESS")) {
                            // Not cancelable, so the button below is the only way out of the
                            // dialog, and that is where the event, the navigation and finish
                            // happen.
                            new SimpleAlertDialog.Builder()
                                    .setTitle("提示")
                                    .setMessage("你创建的圈子已提交后台审核，请耐心等待。")
                                    .setCancelable(false)
                                    .setLeftText("确定")
                                    .setLeftClickListener(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Subscribed pages such as GroupCreateNameActivity and
                                            // GroupCreateTypeActivity finish on this event, which
                                            // closes the rest of the creation flow.
                                            EventBus.getDefault().post(new GroupCreateSuccessEvent());
                                            ARouter.getInstance().build("/social/MyGroupList").navigation();
                                            finish();
                                        }
                                    })
                                    .build(GroupCreateMsgActivity.this).show();
                        }
                    }
                });
    }

    /**
     * Filled only by onActivityResult and null until the user picks; submit refuses to continue
     * while either one fails the StringUtils.isSpace check.
     */
    private String type;
    private String barID;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Bar result: both the shown name and the id come from the returned extras, and a
        // cancelled pick leaves the earlier values unchanged.
        if (requestCode == 1
                && resultCode == RESULT_OK
                && null != data) {
            String barName = data.getExtras().getString("barName");
            locationTV.setText(barName);
            barID = data.getExtras().getString("barId");
        }
        // Type result, in the "first-second" form built by GroupTypeAdapter (for example
        // "Sport-Running"); it is shown as is and later sent as is.
        if (requestCode == 2
                && resultCode == RESULT_OK
                && null != data) {
            type = data.getExtras().getString("type");
            typeTV.setText(type);
        }
    }

    @Override
    protected void selectSuccess(SResult result) {
        // Path is overwritten even when it does not name a file, so a failed compression leaves no
        // preview and submit then asks for an avatar again.
        path = result.getImage().getCompressPath();
        if (FileUtil.isFile(path)) {
            ImageLoaderManager.getInstance().displayImage(path, iconIV);
        }
    }

    @Override
    public int setLayout() {
        return R.layout.social_activity_group_create_msg;
    }

    @Override
    public String getPageName() {
        return "圈子创建-填写信息";
    }
}
