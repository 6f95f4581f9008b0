/*
 * This is the first step of bar registration: it collects a contact name, phone number, WeChat ID
 * and two ID photos, then passes them to "/user/RegistrationMessage" as string extras. Unless
 * fromRegistrationProgress is set, setup first asks "v1/stationjoin" for an existing registration.
 * If the reply has an id, it jumps to the progress screen and closes. Both photo slots share one
 * gallery picker, and pickTarget records which slot was tapped so selectSuccess knows where to
 * store the path. The second step is started with request code 1, and an OK result from it closes
 * this screen too.
 */
package com.prirolio.user.registration.bar;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.prirolio.baseres.base.BasePickerActivity;
import com.prirolio.baseres.ui.photo.SResult;
import com.prirolio.user.R;

@Route(path = "/user/BarRegistration")
public class BarRegistrationActivity extends BasePickerActivity implements View.OnClickListener {

    private RelativeLayout cancelLayout;
    private EditText contactName;
    private EditText contactPhone;
    private EditText contactWX;
    private TextView commitTV;
    /**
     * Filled by ARouter injection from the intent extra of the same name. When true, initEvent
     * skips the existing-registration lookup and shows the form directly.
     */
    @Autowired
    boolean fromRegistrationProgress = false;

    private View frontLayout;
    private View frontHintLayout;
    private ImageView frontIV;
    /**
     * Compressed path of the front ID photo. It is null until a pick succeeds, and submit is
     * refused while it is blank.
     */
    private String frontPath;

    private View reverseLayout;
    private View reverseHintLayout;
    private ImageView reverseIV;
    private String reversePath;

    /**
     * Tags stored in pickTarget so that selectSuccess can tell which photo slot a picker result
     * belongs to.
     */
    private final static String FRONT_IV = "FRONT_IV";
    private final static String REVERSE_IV = "REVERSE_IV";

    @Override
    public void initView() {
        super.initView();
        cancelLayout = obtainView(R.id.cancelLayout);
        contactName = obtainView(R.id.contactName);
        contactPhone = obtainView(R.id.contactPhone);
        contactWX = obtainView(R.id.contactWX);
        commitTV = obtainView(R.id.commitTV);
        frontLayout = obtainView(R.id.frontLayout);
        frontHintLayout = obtainView(R.id.frontHintLayout);
        frontIV = obtainView(R.id.frontIV);
        reverseLayout = obtainView(R.id.reverseLayout);
        reverseHintLayout = obtainView(R.id.reverseHintLayout);
        reverseIV = obtainView(R.id.reverseIV);
    }

    @Override
    public int setLayout() {
        return R.layout.user_activity_bar_registration;
    }

    @Override
    public void initEvent() {
        super.initEvent();
        cancelLayout.setOnClickListener(this);
        commitTV.setOnClickListener(this);
        frontLayout.setOnClickListener(this);
        reverseLayout.setOnClickListener(this);
        // This is the only place the flag is read, so the injected value must already be set when
        // initEvent runs.
        if (!fromRegistrationProgress) {
            ApiHelper.doGet("v1/stationjoin", new ApiProgressResultSubscriber(this) {
                @Override
                public void onResponse(JsonElement json) {
                    Gson gson = new Gson();
                    RegistrationProgressBean bean = gson.fromJson(json, new TypeToken<RegistrationProgressBean>() {
                    }.getType());
                    // Redirect when the response parsed and has a non-blank id, whatever its
                    // status. Otherwise the user stays on this form.
                    if (bean != null && !StringUtils.isSpace(bean.getId())) {
                        ARouter.getInstance().build("/user/BarRegistrationProgress").withString("progressBean", JSON.toJSONString(bean)).navigation();
                        // Finishing here removes the form from the back stack, so Back on the
                        // progress screen does not return to it.
                        finish();
                    }
                }
            });
        }
    }

    @Override
    public String getPageName() {
        return "夜店入驻-提交身份资料";
    }

    @Override
    public void onClick(View v) {
        if (v == cancelLayout) {
            finish();
        } else if (v == frontLayout) {
            // The slot is recorded before the picker opens, because the result arrives later in
            // selectSuccess, which reads this tag.
            pickTarget = FRONT_IV;
            pickPicture();
        } else if (v == reverseLayout) {
            pickTarget = REVERSE_IV;
            pickPicture();
        } else if (v == commitTV) {
            // The checks run top to bottom and only the first failing one shows a toast, so blank
            // fields are reported one at a time.
            if (StringUtils.isSpace(contactName.getText().toString())) {
                ToastUtil.showShortToastSafe("夜店联系人姓名不能为空");
            } else if (StringUtils.isSpace(contactPhone.getText().toString())) {
                ToastUtil.showShortToastSafe("联系人手机号不能为空");
            } else if (StringUtils.isSpace(contactWX.getText().toString())) {
                ToastUtil.showShortToastSafe("微信号不能为空");
            } else if (StringUtils.isSpace(frontPath) || StringUtils.isSpace(reversePath)) {
                ToastUtil.showShortToastSafe("请上传照片");
            } else {
                // The five values travel as string extras whose keys match the @Autowired fields
                // of the next screen. Request code 1 routes its result back to onActivityResult.
                ARouter.getInstance().build("/user/RegistrationMessage")
                        .withString("frontPath", frontPath)
                        .withString("reversePath", reversePath)
                        .withString("contactName", contactName.getText().toString())
                        .withString("contactPhone", contactPhone.getText().toString())
                        .withString("contactWX", contactWX.getText().toString())
                        .navigation(this, 1);
            }
        }
    }

    /**
     * Opens the gallery for exactly one image, with camera capture off and compression on. The
     * result comes back under PictureConfig.CHOOSE_REQUEST.
     */
    private void pickPicture() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .previewImage(true)
                .isCamera(false)
                .compress(true)
                .compressMode(1)
                .isGif(true)
                .isRemove(true)
                .rotateEnabled(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void selectSuccess(SResult sResult) {
        // Stores the compressed path rather than the original, shows it in the slot's preview, and
        // hides that slot's placeholder hint.
        switch (pickTarget) {
            case FRONT_IV:
                frontPath = sResult.getImage().getCompressPath();
                ImageLoaderManager.getInstance().displayImage(frontPath, frontIV);
                frontHintLayout.setVisibility(View.GONE);
                break;
            case REVERSE_IV:
                reversePath = sResult.getImage().getCompressPath();
                ImageLoaderManager.getInstance().displayImage(reversePath, reverseIV);
                reverseHintLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The second step sets RESULT_OK only after a successful post, so the whole flow closes
        // together. Cancel or Back there leaves this form open for edits.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish();
        }
    }
}
