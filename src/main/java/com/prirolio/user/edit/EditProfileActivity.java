/*
 * Edits the nickname and birthday and shows the gender; EditMessageActivity opens it with these
 * values injected into @Autowired fields. The birthday comes from a year-month-day picker and is
 * kept both in the date field and as yyyy-MM-dd text. Leaving through the back menu puts nickName
 * and the birthday text into a RESULT_OK intent for the caller.
 */
package com.prirolio.user.edit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvenor.utils.KeyboardUtils;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.TimeUtils;
import com.bigkoo.pickerview.TimePickerView;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.ui.TopBar;
import com.prirolio.user.R;

import java.util.Calendar;
import java.util.Date;

/**
 * 编辑昵称、生日
 */

@Route(path = "/user/EditProfile")
public class EditProfileActivity extends BaseActivity implements View.OnClickListener, TopBar.OnMenuClickListener {

    //修改昵称
    private EditText userNick;
    //修改生日布局
    private LinearLayout changeBirthdayLayout;
    //修改生日的UI
    private TextView userBirthday;
    //标题栏
    private TopBar topBar;
    //性别UI
    private TextView sexTV;
    /**
     * Filled from intent extras by the generated ARouter injector, which assigns them directly, so
     * they cannot be private.
     */
    @Autowired
    String nickName, gender;
    @Autowired
    String birthday;

    /**
     * Defaults to the current time, so a blank birthday shows and preselects today.
     */
    private Date date = new Date();


    @Override
    public void initView() {
        super.initView();
        topBar = obtainView(R.id.topBar);
        userNick = obtainView(R.id.userNick);
        changeBirthdayLayout = obtainView(R.id.changeBirthdayLayout);
        userBirthday = obtainView(R.id.userBirthday);
        sexTV = obtainView(R.id.sexTV);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // "male" shows the male label and any other non-empty value shows the female one; an empty
        // gender leaves the layout's text.
        if (!TextUtils.isEmpty(gender)) {
            if (TextUtils.equals("male", gender)) {
                sexTV.setText("男");
            } else {
                sexTV.setText("女");
            }
        }
        topBar.addOnMenuClickListener(this);
        changeBirthdayLayout.setOnClickListener(this);
        userNick.setText(nickName);
        if (!StringUtils.isSpace(birthday)) {
            userBirthday.setText(birthday);
            // Parsed with the same yyyy-MM-dd pattern used to display and return it, so the picker
            // opens on the stored day.
            date = TimeUtils.string2Date(birthday, "yyyy-MM-dd");
        } else {
            userBirthday.setText(TimeUtils.date2String(date, "yyyy-MM-dd"));
        }
    }

    @Override
    public void onClick(View view) {
        if (view == changeBirthdayLayout) {
            KeyboardUtils.hideSoftInput(this, view);
            // Years run from 1900 to the current year. A selection updates both the date field and
            // the shown text.
            TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    EditProfileActivity.this.date = date;
                    userBirthday.setText(TimeUtils.date2String(date, "yyyy-MM-dd"));
                }
            }).setType(TimePickerView.Type.YEAR_MONTH_DAY).setRange(1900, Calendar.getInstance().get(Calendar.YEAR)).build();
            Calendar calendar = Calendar.getInstance();
            // Preselects the most recently chosen or parsed birthday.
            calendar.setTime(date);
            pvTime.setDate(calendar);

            pvTime.show();


        }
    }

    @Override
    public boolean onMenuClick(TopBar.Menu menu) {
        if (menu.id == R.id.menu_back) {
            // setResult inside finishMethod has to run before finish for the caller to receive the
            // values.
            finishMethod();
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void finishMethod() {
        super.finishMethod();
        // A blank nickname is not returned; the incoming nickName is sent back instead.
        if (!StringUtils.isSpace(userNick.getText().toString())) {
            nickName = userNick.getText().toString();
        }
        Bundle bundle = new Bundle();
        bundle.putString("nickName", nickName);
        // The birthday is returned as its shown text, so an untouched blank birthday comes back as
        // today's date.
        bundle.putString("birthday", userBirthday.getText().toString());
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
    }

    @Override
    public int setLayout() {
        return R.layout.user_activity_edit_profile;
    }

    @Override
    public String getPageName() {
        return "编辑个人信息";
    }
}
