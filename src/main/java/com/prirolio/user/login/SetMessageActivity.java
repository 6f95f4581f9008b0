/*
 * Collects the profile a new account needs (nickname, birthday, gender and avatar) and registers
 * it with the server. Intent extras injected into the @Autowired fields carry the phone number and
 * code or the third-party ids, and may prefill the nickname, avatar and gender. Taps on the
 * birthday, gender and avatar views fill isSelectBirthday, date, gender and avatarPath. The
 * complete button validates them, uploads the avatar file, then uploadMessage posts to either the
 * register or the third-login endpoint depending on type. A successful response stores the token
 * and user, logs into IM, broadcasts LoginSuccessEvent and moves on to the follow screen.
 */
package com.prirolio.user.login;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.BaseApplication;
import com.selvenor.image.GlideHelper;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.user.UserManager;
import com.selvenor.utils.FileUtil;
import com.selvenor.utils.KeyboardUtils;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.TimeUtils;
import com.selvenor.utils.ToastUtil;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.event.LoginSuccessEvent;
import com.prirolio.baseres.im.IMManager;
import com.prirolio.baseres.manager.BuriedPointManager;
import com.prirolio.baseres.manager.UpLoadManager;
import com.prirolio.baseres.push.UmengPushManger;
import com.prirolio.baseres.ui.ActionSheetDialog;
import com.prirolio.baseres.util.CommonUtils;
import com.prirolio.baseres.util.GlobalUtils;
import com.prirolio.user.R;
import com.prirolio.user.login.model.SetMessageBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/login/SetMessage")
public class SetMessageActivity extends BaseActivity implements View.OnClickListener {

    private View containerLayout;
    private TextView completeBtn;
    private TextView cancelTV;
    private CircleImageView userIcon;
    private EditText nickET;
    private TextView birthdayTV;
    private TextView sexTV;
    /**
     * Filled from the Intent by the generated injector under the same key; mobile and code go into
     * the register body, and mobile is also sent with the avatar upload.
     */
    @Autowired
    String mobile;
    @Autowired
    String code;
    @Autowired
    String path;
    @Autowired
    String unionId;
    @Autowired
    String openId;
    @Autowired
    String wxNick;
    /**
     * Ends up holding "male" or "female" once chosen; an injected "m" or "f" is rewritten to those
     * values in initEvent.
     */
    @Autowired
    String gender;
    @Autowired
    String iconUrl;
    /**
     * Only the exact value "WECHAT_TYPE" sends uploadMessage to the third-login endpoint; any
     * other value uses the register endpoint.
     */
    @Autowired
    String type;
    /**
     * The invite code is sent only when non-empty, under the broker key if isBrokerInvite is true
     * and under the user key otherwise.
     */
    @Autowired
    String mInviteCode;
    @Autowired
    boolean isBrokerInvite;

    /**
     * Becomes true only when the date picker confirms a date; completion is blocked until then.
     */
    private boolean isSelectBirthday = false;
    /**
     * Last picked birthday, null until the first pick; the picker reopens on it.
     */
    private Date date = null;
    /**
     * Local file path of the avatar to upload, set either by the saved remote icon or by the image
     * picker; completion requires FileUtil.isFile to accept it.
     */
    private String avatarPath;

    @Override
    public void initView() {
        super.initView();
        containerLayout = obtainView(R.id.containerLayout);
        cancelTV = obtainView(R.id.cancelTV);
        userIcon = obtainView(R.id.userIcon);
        nickET = obtainView(R.id.nickET);

        birthdayTV = obtainView(R.id.birthdayTV);
        sexTV = obtainView(R.id.sexTV);
        completeBtn = obtainView(R.id.completeBtn);
        // Login background setup needs the previous activity and is skipped when the application
        // has none recorded.
        Activity activity = ((BaseApplication) getApplication()).getLastActivity();
        if (activity != null) {
            CommonUtils.setLoginBackground(activity, containerLayout);
        }
        setSaveSelfToApplication(false);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        cancelTV.setOnClickListener(this);
        userIcon.setOnClickListener(this);
        birthdayTV.setOnClickListener(this);
        sexTV.setOnClickListener(this);
        completeBtn.setOnClickListener(this);
        // Injected values only prefill the form; nothing here marks the birthday as chosen, so one
        // must still be picked.
        if (!StringUtils.isSpace(wxNick)) {
            nickET.setText(wxNick);
        }
        if (!StringUtils.isSpace(iconUrl)) {   //使用微信昵称时头像保存到本地传giao端
            ImageLoaderManager.getInstance().displayImage(iconUrl, userIcon);
            GlideHelper glideHelper = new GlideHelper();
            // Until onSave reports success, avatarPath stays unset, so tapping complete early asks
            // for an avatar. A failed save closes the whole screen rather than leaving only the
            // remote preview.
            glideHelper.savePicture(this, "icon.jpg", iconUrl, new GlideHelper.OnSaveImageListener() {
                @Override
                public void onSave(boolean isSuccess, String path) {
                    if (isSuccess) {
                        avatarPath = path;
                        ImageLoaderManager.getInstance().displayImage(avatarPath, userIcon);
                    } else {
                        finish();
                    }
                }
            });
        }
        // Only "m" and "f" are mapped to the server values and labelled; any other non-blank value
        // is kept as given.
        if (!StringUtils.isSpace(gender)) {
            if (StringUtils.equals(gender, "m")) {
                gender = "male";
                sexTV.setText(getString(R.string.user_male));
            }
            if (StringUtils.equals(gender, "f")) {
                gender = "female";
                sexTV.setText(getString(R.string.user_female));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == cancelTV) {
            finish();
        } else if (v == userIcon) {
            // Opens a single-image gallery pick with a fixed 1:1 crop and compression; the result
            // arrives in onActivityResult under CHOOSE_REQUEST.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(1)// 最大图片选择数量 int
                    .previewImage(true)// 是否可预览图片 true or false
                    .isCamera(false)// 是否显示拍照按钮 true or false
                    .enableCrop(true)// 是否裁剪 true or false
                    .compress(true)// 是否压缩 true or false
                    .compressMode(PictureConfig.SYSTEM_COMPRESS_MODE)//系统自带 or 鲁班压缩 PictureConfig.SYSTEM_COMPRESS_MODE or LUBAN_COMPRESS_MODE
                    .isGif(false)//是否显示gif图片
                    .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                    .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                    .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                    .isRemove(true)// 图片压缩后是否删除原图
                    .withAspectRatio(1, 1)
                    .rotateEnabled(false)
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        } else if (v == birthdayTV) {
            // Hides the keyboard so it does not sit over the picker.
            KeyboardUtils.hideSoftInput(this, v);
            Calendar calendar = Calendar.getInstance();
            TimePickerView.Builder builder = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date newdate, View v) {
                    // Confirming a date is the only way to satisfy the birthday check. The text
                    // shown is the yyyy-MM-dd form, e.g. 1990-06-15, and that text is what gets
                    // sent as the birthday.
                    isSelectBirthday = true;
                    date = newdate;
                    birthdayTV.setText(TimeUtils.date2String(date, "yyyy-MM-dd"));
                }
            })
                    .setType(TimePickerView.Type.YEAR_MONTH_DAY);
            // Selectable years run from 1928 to the current year; the picker is rebuilt on each
            // tap, so its only carried-over state is date.
            final TimePickerView timePicker = builder.setRange(1928, calendar.get(Calendar.YEAR)).build();
            if (date == null) {
                // The first opening starts on 1990-06-15, because Calendar months are zero-based
                // and 5 is June; later openings start on the last picked date.
                calendar.set(Calendar.YEAR, 1990);
                calendar.set(Calendar.MONTH, 5);
                calendar.set(Calendar.DATE, 15);
            } else {
                calendar.setTime(date);
            }
            timePicker.setDate(calendar);
            timePicker.show();
        } else if (v == sexTV) {
            new ActionSheetDialog(this)
                    .addSheetItem(getString(R.string.user_male), ActionSheetDialog
                            .SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // These strings, not the shown labels, are what the server receives as
                            // gender.
                            gender = "male";
                            sexTV.setText(getString(R.string.user_male));
                        }
                    }).addSheetItem(getString(R.string.user_female), ActionSheetDialog
                    .SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    gender = "female";
                    sexTV.setText(getString(R.string.user_female));
                }
            }).builder().show();
        } else if (v == completeBtn) {
            // Checks run in this order and stop at the first failure, each showing one toast. A
            // whitespace-only nickname counts as empty, while gender only has to be non-empty.
            if (StringUtils.isSpace(nickET.getText().toString())) {
                ToastUtil.showShortToastSafe("昵称不能为空");
            } else if (!isSelectBirthday) {
                ToastUtil.showShortToastSafe("请选择生日");
            } else if (StringUtils.isEmpty(gender)) {
                ToastUtil.showShortToastSafe("请选择性别");
            } else if (!FileUtil.isFile(avatarPath)) {
                ToastUtil.showShortToastSafe("请选择头像");
            } else {
                uploadAvatar();
            }
        }
    }

    private void uploadAvatar() {
        // One progress dialog spans both network steps: it is dismissed here only when the upload
        // fails; otherwise it is handed on, and the profile request's callbacks dismiss it.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.show();
        // Uploads the local avatar file along with mobile; onSuccess receives the remote URL that
        // then goes into the profile request.
        UpLoadManager.getInstance().upLoadAvatar(this, avatarPath, mobile, new UpLoadManager.OnUpLoadImageListener() {
            @Override
            public void onSuccess(String avatarUrl) {
                uploadMessage(avatarUrl, dialog);
            }
        }, new UpLoadManager.OnUpLoadFailListener() {
            @Override
            public void onFail(String errorString) {
                dialog.dismiss();
                ToastUtil.showShortToastSafe(errorString);
            }
        });
    }

    private void uploadMessage(String avatarUrl, final ProgressDialog dialog) {
        if (StringUtils.equals(type, "WECHAT_TYPE")) {
            weChatFirstLogin(avatarUrl,dialog);
        } else {
            // Nickname and birthday are read from the views now, after the upload, so edits made
            // while the upload ran are included.
            SetMessageBean setMessageBean = new SetMessageBean(mobile, code, nickET.getText().toString(),
                    birthdayTV.getText().toString(), gender, avatarUrl);
            // openId and unionId are attached only when non-blank, so a plain phone registration
            // sends neither.
            if (!StringUtils.isSpace(openId)) {
                setMessageBean.setOpen_id(openId);
            }
            if (!StringUtils.isSpace(unionId)) {
                setMessageBean.setUnion_id(unionId);
            }
            if (!StringUtils.isEmpty(mInviteCode)) {
                if (isBrokerInvite) {
                    setMessageBean.setBrokerInviteCode(mInviteCode);
                } else {
                    setMessageBean.setUserInviteCode(mInviteCode);
                }
            }

            setMessageBean.setRegisterChannel(GlobalUtils.getInstance().getChannel());
            // The response is read as a JSON object carrying a string token, and the whole object
            // is saved as the user record.
            ApiHelper.doPost("v1/users/register", ApiHelper.CreateBody(setMessageBean), new ApiResultSubscriber() {
                @Override
                public void onResponse(JsonElement jsonElement) {
                    UserManager userManager = UserManager.getInstance();
                    userManager.saveToken(jsonElement.getAsJsonObject().get("token").getAsString());
                    userManager.saveUser(jsonElement.toString());
                    // Session setup comes first, so the login event, the push alias (which reads
                    // the uid back from UserManager) and the follow screen all come after the user
                    // is saved.
                    IMManager.getInstance().Login();

                    dialog.dismiss();
                    BuriedPointManager.onEvent(SetMessageActivity.this, "注册", "手机号注册成功");
                    EventBus.getDefault().post(new LoginSuccessEvent());
                    UmengPushManger.addAlias(SetMessageActivity.this, UserManager.getInstance().getUid());
                    // Opens the follow screen and closes this one, so Back does not return to the
                    // form.
                    ARouter.getInstance()
                            .build("/user/OneKeyFollow")
                            .greenChannel()
                            .navigation();
                    finish();
                }

                @Override
                public void onError(Throwable e) {
                    // The form stays as it was, so tapping complete again retries the whole
                    // sequence, including a new avatar upload.
                    super.onError(e);
                    dialog.dismiss();
                    ToastUtil.showShortToastSafe("上传信息失败");
                }
            });
        }
    }

    /**
     * Posts the form with the third-party ids to the third-login endpoint; the invite-code and
     * channel rules are the same as for the register body, under snake_case keys.
     */
    private void weChatFirstLogin(String avatarUrl,final Dialog dialog) {
        // 用 JsonObject 组装请求体，昵称等输入中的引号会被正确转义
        JsonObject params = new JsonObject();
        // This fixed request type is separate from the activity's type field.
        params.addProperty("type", "wechat_app");
        params.addProperty("union_id", unionId);
        params.addProperty("open_id", openId);
        params.addProperty("nick_name", nickET.getText().toString());
        params.addProperty("avatar", avatarUrl);
        params.addProperty("gender", gender);
        params.addProperty("birthday", birthdayTV.getText().toString());
        if (!StringUtils.isEmpty(mInviteCode)) {
            if (isBrokerInvite) {
                params.addProperty("broker_invite_code", mInviteCode);
            } else {
                params.addProperty("user_invite_code", mInviteCode);
            }
        }
        params.addProperty("register_channel", GlobalUtils.getInstance().getChannel());
        ApiHelper.doPost("v1/users/third-login", ApiHelper.CreateBody(params.toString()), new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement jsonElement) {
                // Here the dialog is dismissed before the session is saved, the reverse of the
                // register path; the rest of the success sequence matches it.
                if (dialog != null) {
                    dialog.dismiss();
                }
                BuriedPointManager.onEvent(SetMessageActivity.this, "注册", "微信注册成功");
                UserManager userManager = UserManager.getInstance();
                userManager.saveToken(jsonElement.getAsJsonObject().get("token").getAsString());
                userManager.saveUser(jsonElement.toString());
                IMManager.getInstance().Login();
                EventBus.getDefault().post(new LoginSuccessEvent());
                UmengPushManger.addAlias(SetMessageActivity.this, UserManager.getInstance().getUid());
                ARouter.getInstance()
                        .build("/user/OneKeyFollow")
                        .greenChannel()
                        .navigation();
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastUtil.showShortToastSafe("注册失败，请重试");
            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.user_activity_set_message;
    }

    @Override
    public String getPageName() {
        return "注册设置信息";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 清空图片缓存，包括裁剪、压缩后的图片
        PictureFileUtils.deleteCacheDirFile(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's CHOOSE_REQUEST is handled; a cancelled pick leaves avatarPath as it
        // was.
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                if (resultCode == RESULT_OK) {
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // With maxSelectNum(1), the list holds the single pick, and its compressed
                    // path replaces avatarPath before the file check below.
                    avatarPath = selectList.get(0).getCompressPath();
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
                    if (FileUtil.isFile(avatarPath)) {
                        // The preview changes only when the path passes the file check; completion
                        // re-checks avatarPath either way.
                        userIcon.setBackgroundResource(R.color.translucent);
                        ImageLoaderManager.getInstance().displayImage(avatarPath, userIcon);
                    }
                }
                break;
        }
    }
}
