/*
 * Collects the applicant's name and phone number as the first form step. It forwards them to the
 * /user/RentIdentity route, together with the timeType, price and skill values received from the
 * previous screen. The phone field is prefilled with the logged-in user's mobile number. A shared
 * TextWatcher keeps the next button enabled only while both fields are non-blank. The activity
 * registers with EventBus in initView and unregisters in onDestroy, so it closes itself when a
 * CertificationFinishEvent is posted later in the flow.
 */
package com.prirolio.user.registration.manager;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.user.UserManager;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.event.CertificationFinishEvent;
import com.prirolio.user.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/user/ManagerBaseMsg")
public class BaseMessageActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private RelativeLayout cancelLayout;
    private EditText nameET, phoneET;
    private TextView nextTV;

    /**
     * These are received from the previous route and passed along unchanged to the next screen;
     * they are not read or validated here.
     */
    @Autowired
    String timeType;        //入驻信息类型
    @Autowired
    String price;           //入驻信息价格
    @Autowired
    String skill;           //入驻信息标签

    @Override
    public void initView() {
        super.initView();
        EventBus.getDefault().register(this);
        cancelLayout = obtainView(R.id.cancelLayout);
        nameET  = obtainView(R.id.nameET);
        phoneET  = obtainView(R.id.phoneET);
        nextTV  = obtainView(R.id.nextTV);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        cancelLayout.setOnClickListener(this);
        nextTV.setOnClickListener(this);

        // Prefilling happens before the watcher is attached, so this setText does not run
        // afterTextChanged, and the button keeps its layout state until the user edits a field.
        String mobile = UserManager.getInstance().getUser().getMobile();
        phoneET.setText(mobile);

        phoneET.addTextChangedListener(this);
        nameET.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == cancelLayout) {
            finish();
        } else if (v == nextTV) {
            // Blank fields are rejected silently here, then the phone format is checked with
            // StringUtils.isPhoneNumber, and only when both checks pass does navigation happen.
            if (!checkInfoEmpty()) {
                if (!StringUtils.isPhoneNumber(phoneET.getText().toString())) {
                    ToastUtil.showShortToastSafe("请输入正确的手机号码");
                } else {
                    ARouter.getInstance()
                            .build("/user/RentIdentity")
                            .withString("name", nameET.getText().toString())
                            .withString("phone", phoneET.getText().toString())
                            .withString("timeType", timeType)
                            .withString("price", price)
                            .withString("skill", skill)
                            .navigation();
                }
            }
        }
    }

    /**
     * Returns true when either field is blank as judged by StringUtils.isSpace; it gates both the
     * click handler and the button's enabled styling.
     */
    private boolean checkInfoEmpty() {
        return StringUtils.isSpace(nameET.getText().toString()) || StringUtils.isSpace(phoneET.getText().toString());
    }

    /**
     * RentAgreementActivity posts this event after a successful application, which closes this
     * earlier step so going back does not return to it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCertificationFinishEventEvent(CertificationFinishEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * ==================================================================================
     *                                  EditText更改监听
     * ==================================================================================
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Both EditTexts share this watcher, so an edit to either one re-evaluates both fields; the
     * disabled state uses the black shape and the enabled state the orange gradient.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (checkInfoEmpty()) {
            nextTV.setEnabled(false);
            nextTV.setBackgroundResource(R.drawable.shape_black);
        } else {
            nextTV.setEnabled(true);
            nextTV.setBackgroundResource(R.drawable.shape_orange_grad_vert);
        }
    }




    @Override
    public int setLayout() {
        return R.layout.user_activity_base_message;
    }

    @Override
    public String getPageName() {
        return "娱乐管家申请-基本信息";
    }
}
