/*
 * Edits the nickname, avatar and birthday passed in as extras, and shows the gender as read-only
 * text. On back, finishMethod sends the edited values back to the caller as a RESULT_OK bundle
 * using the keys SpecialEditActivity reads for request code 1.
 */
package com.prirolio.user.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.utils.FileUtil;
import com.selvenor.utils.KeyboardUtils;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.TimeUtils;
import com.bigkoo.pickerview.TimePickerView;
import com.prirolio.baseres.base.BasePickerActivity;
import com.prirolio.baseres.ui.TopBar;
import com.prirolio.baseres.ui.photo.SResult;
import com.prirolio.user.R;

import java.util.Calendar;
import java.util.Date;

/**
 * 编辑个人信息页面
 */

@Route(path = "/user/SpecialEditProfile")
public class SpecialEditProfileActivity extends BasePickerActivity implements View.OnClickListener, TopBar.OnMenuClickListener{
    @Autowired
    String nickName;
    @Autowired
    String birthday;
    @Autowired
    String avatar;
    @Autowired
    String gender;
    private TopBar topBar;
    private EditText userNick;
    private ImageView userIconIV;
    private LinearLayout changeAvatarLayout;
    private LinearLayout changeBirthdayLayout;
    private TextView userBirthday;
    private TextView sexTV;
    /**
     * Holds the birthday shown in the picker. It starts as the current moment, replaced by the
     * parsed birthday or the picker's choice.
     */
    private Date date = new Date();

    @Override
    public void initView() {
        super.initView();
        topBar = obtainView(R.id.topBar);
        userNick = obtainView(R.id.userNick);
        userIconIV = obtainView(R.id.userIconIV);
        changeAvatarLayout = obtainView(R.id.changeAvatarLayout);
        changeBirthdayLayout = obtainView(R.id.changeBirthdayLayout);
        userBirthday = obtainView(R.id.userBirthday);
        sexTV = obtainView(R.id.sexTV);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        if (!TextUtils.isEmpty(avatar)){
            ImageLoaderManager.getInstance().displayImage(avatar,userIconIV);
        }
        // Only "male" gives the male label; any other non-empty value shows the female label. An
        // empty gender leaves the layout text as it is.
        if (!TextUtils.isEmpty(gender)){
            if (TextUtils.equals("male",gender)){
                sexTV.setText("男");
            }else{
                sexTV.setText("女");
            }
        }
        topBar.addOnMenuClickListener(this);
        changeAvatarLayout.setOnClickListener(this);
        changeBirthdayLayout.setOnClickListener(this);
        userNick.setText(nickName);
        // A non-blank birthday is parsed with the same yyyy-MM-dd pattern used to format it.
        // Otherwise today's date is shown, and that date is what gets returned.
        if (!StringUtils.isSpace(birthday)) {
            userBirthday.setText(birthday);
            date = TimeUtils.string2Date(birthday, "yyyy-MM-dd");
        } else {
            userBirthday.setText(TimeUtils.date2String(date, "yyyy-MM-dd"));
        }
    }

    @Override
    public int setLayout() {
        return R.layout.user_activity_special_edit_profile;
    }

    @Override
    public String getPageName() {
        return "优质用户编辑个人信息";
    }

    @Override
    public void onClick(View v) {
        if (v == changeAvatarLayout){
            takePhoto(1, true);
        } else if (v == changeBirthdayLayout) {
            // Hides the keyboard left open from the nickname field so it does not cover the
            // picker.
            KeyboardUtils.hideSoftInput(this,v);
            TimePickerView timePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    SpecialEditProfileActivity.this.date = date;
                    userBirthday.setText(TimeUtils.date2String(date, "yyyy-MM-dd"));
                }
            })
                    .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                    .setRange(1900, Calendar.getInstance().get(Calendar.YEAR))
                    .build();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            timePickerView.setDate(calendar);
            timePickerView.show();
        }
    }

    @Override
    protected void selectSuccess(SResult sResult) {
        String path = sResult.getImage().getPath();
        // An image path that is not an existing file is ignored, and the previous avatar stays.
        if (FileUtil.isFile(path)) {
            ImageLoaderManager.getInstance().displayImage(path,userIconIV);
            avatar = path;
        }
    }

    @Override
    public boolean onMenuClick(TopBar.Menu menu) {
        // finishMethod must run before finish so the result is set before the screen closes.
        if (menu.id == R.id.menu_back) {
            finishMethod();
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void finishMethod() {
        super.finishMethod();
        // A blank nickname field does not override the incoming nickName, so the caller never
        // receives an empty name from here.
        if (!StringUtils.isSpace(userNick.getText().toString())) {
            nickName = userNick.getText().toString();
        }
        Bundle bundle = new Bundle();
        bundle.putString("nickName", nickName);
        // The birthday is read from the displayed text, so it is always in yyyy-MM-dd format. The
        // gender is not returned.
        bundle.putString("birthday", userBirthday.getText().toString());
        bundle.putString("avatar", avatar);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
    }
}
