/*
 * Last step of group creation, where the user writes an introduction and submits. Submitting first
 * uploads the image at path under the user's mobile number, then posts a CreateGroupBean built
 * from name, type, the introduction, the uploaded url and barID to "v1/group". A "SUCCESS" reply
 * shows a notice that cannot be cancelled; confirming it posts GroupCreateSuccessEvent, which
 * closes earlier steps listening for it, opens the my-groups list and closes this screen.
 */
package com.prirolio.social.group.create;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.user.UserManager;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.google.gson.JsonElement;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.event.GroupCreateSuccessEvent;
import com.prirolio.baseres.manager.UpLoadManager;
import com.prirolio.baseres.ui.SimpleAlertDialog;
import com.prirolio.social.R;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/social/GroupCreateIntroduce")
public class GroupCreateIntroduceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These four values come from intent extras and are only read at submit time.
     */
    @Autowired
    String barID;
    @Autowired
    String type;
    @Autowired
    String name;
    @Autowired
    String path;
    private EditText introduceET;
    private ProgressDialog dialog;

    @Override
    public void initView() {
        super.initView();
        // One dialog reused for every upload attempt and dismissed on both success and failure.
        dialog = new ProgressDialog(this);
        introduceET = obtainView(R.id.introduceET);
        TextView commitTV = obtainView(R.id.commitTV);
        commitTV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // isSpace rejects empty or whitespace-only text, so no upload is started.
        if (StringUtils.isSpace(introduceET.getText().toString())) {
            ToastUtil.showShortToastSafe("请填写圈子介绍");
        } else {
            dialog.show();
            // The upload must succeed first, since the url it returns becomes the avatar in the
            // group post.
            UpLoadManager.getInstance().upLoadAvatar(this, path, UserManager.getInstance().getUser().getMobile(),
                    new UpLoadManager.OnUpLoadImageListener() {
                        @Override
                        public void onSuccess(String avatarUrl) {
                            dialog.dismiss();
                            uploadMessage(avatarUrl);
                        }
                    }, new UpLoadManager.OnUpLoadFailListener() {
                        @Override
                        public void onFail(String msg) {
                            dialog.dismiss();
                            ToastUtil.showShortToastSafe(msg);
                        }
                    });
        }
    }

    private void uploadMessage(String avatarUrl) {
        ApiHelper.doPost("v1/group"
                , ApiHelper.CreateBody(new CreateGroupBean(name, type, introduceET.getText().toString(), avatarUrl, barID))
                , new ApiProgressResultSubscriber(this) {
                    @Override
                    public void onResponse(JsonElement json) {
                        // Any reply other than "SUCCESS" shows nothing further.
                        if (StringUtils.equals(json.getAsString(), "SUCCESS")) {
                            new SimpleAlertDialog.Builder()
                                    .setTitle("提示")
                                    .setMessage("你创建的圈子已提交后台审核，请耐心等待。")
                                    .setCancelable(false)
                                    .setLeftText("确定")
                                    .setLeftClickListener(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Posted before finish so GroupCreateActivity,
                                            // subscribed to this event, closes as well.
                                            EventBus.getDefault().post(new GroupCreateSuccessEvent());
                                            ARouter.getInstance().build("/social/MyGroupList").navigation();
                                            finish();
                                        }
                                    })
                                    .build(GroupCreateIntroduceActivity.this)
                                    .show();


                        }
                    }
                });
    }

    @Override
    public int setLayout() {
        return R.layout.social_activity_group_create_introduce;
    }

    @Override
    public String getPageName() {
        return "圈子创建-填写介绍";
    }
}
