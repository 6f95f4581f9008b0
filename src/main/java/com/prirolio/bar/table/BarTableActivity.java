/*
 * Table-reservation form: it shows the bar, date, time and party size chosen earlier and pre-fills
 * the phone with the user's mobile. The user can pick a consultant and write a note on two
 * sub-screens started for a result, which onActivityResult stores in fields. initEvent needs
 * initView to have run first, since it uses the views that initView binds. On commit it checks the
 * phone and posts the reservation to v1/reserve. On success it opens the bar shop screen with the
 * new table id, posts TableSuccessEvent and finishes.
 */
package com.prirolio.bar.table;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.user.UserManager;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.bar.R;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.event.TableSuccessEvent;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/bar/Table")
public class BarTableActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields are filled from the launching Intent's extras of the same names, which
     * BarTableDialog supplies when it routes here.
     */
    @Autowired
    String barId;
    @Autowired
    String barName;
    @Autowired
    String number;
    @Autowired
    String time;
    @Autowired
    String date;
    @Autowired
    String year;
    @Autowired
    String openTime;
    @Autowired
    String closeTime;
    /**
     * This flag is not used on this screen; it is only passed on to the bar shop screen after a
     * successful reservation.
     */
    @Autowired
    boolean isInviteType = false;

    private TextView barNameTV;
    private TextView barTimeTV;
    private TextView dateTV;
    private TextView timeTV;
    private TextView numberTV;
    private LinearLayout consultantLayout;
    private TextView consultantTV;
    private EditText phoneET;
    private LinearLayout noteLayout;
    private TextView noteTV;
    private TextView commitTV;
    /**
     * The consultant fields are set only by the picker's result, and a non-blank consultantName
     * decides whether consultantID is sent as adviser_id.
     */
    private String consultantName;
    private String consultantID;
    /**
     * The note is set by the note screen's result; it stays null, and remark is sent as null, if
     * no note was ever saved.
     */
    private String note;

    @Override
    public int setLayout() {
        return R.layout.bar_activity_bar_table;
    }

    @Override
    public void initView() {
        super.initView();
        barNameTV = obtainView(R.id.barNameTV);
        barTimeTV = obtainView(R.id.barTimeTV);
        dateTV = obtainView(R.id.dateTV);
        timeTV = obtainView(R.id.timeTV);
        numberTV = obtainView(R.id.numberTV);
        consultantLayout = obtainView(R.id.consultantLayout);
        consultantTV = obtainView(R.id.consultantTV);
        phoneET = obtainView(R.id.phoneET);
        noteLayout = obtainView(R.id.noteLayout);
        noteTV = obtainView(R.id.noteTV);
        commitTV = obtainView(R.id.commitTV);
    }

    @Override
    public void initEvent() {
        super.initEvent();

        barNameTV.setText(barName);
        // The business_time string resource is formatted with openTime and closeTime as its
        // arguments.
        barTimeTV.setText(getString(R.string.business_time, openTime, closeTime));
        dateTV.setText(date);
        timeTV.setText(time);
        numberTV.setText(number);
        // The phone is only a default; the user may edit it, and the commit reads whatever the
        // field holds at that moment.
        phoneET.setText(UserManager.getInstance().getUser().getMobile());

        consultantLayout.setOnClickListener(this);
        noteLayout.setOnClickListener(this);
        commitTV.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Request codes 1 (consultant) and 2 (note) must match the checks in onActivityResult, or
        // the picked value is ignored.
        if (view == consultantLayout) {
            ARouter.getInstance()
                    .build("/bar/PickConsultant")
                    .withString("stationId", barId)
                    .navigation(this, 1);
        } else if (view == noteLayout) {
            ARouter.getInstance()
                    .build("/bar/TableNote")
                    .navigation(this, 2);
        } else if (view == commitTV) {
            // A blank phone stops the commit with a toast asking for the reservation phone, and
            // nothing is posted.
            if (StringUtils.isSpace(phoneET.getText().toString())) {
                ToastUtil.showShortToastSafe("请填写预约手机");
                return;
            }
            // Builds year-date time:00, so date must be month-day and time hours:minutes to yield
            // a full yyyy-MM-dd HH:mm:ss value.
            String arriveTime = year + "-" + date + " " + time + ":00";
            PostTableBean bean = new PostTableBean(barId, phoneET.getText().toString(), number, arriveTime, note);
            // When no consultant was picked, adviserId stays null in the request.
            if (!StringUtils.isSpace(consultantName)) {
                bean.setAdviserId(consultantID);
            }

            //请求服务器接口
            ApiHelper.doPost("v1/reserve", ApiHelper.CreateBody(bean), new ApiResultSubscriber() {
                @Override
                public void onResponse(JsonElement response) {
                    // The response's station id and reservation id are read from here to open the
                    // shop screen and to tag the event.
                    BarTableResBean bean = new Gson().fromJson(response, new TypeToken<BarTableResBean>() {
                    }.getType());

                    // greenChannel skips ARouter interceptors for this jump; the new table id is
                    // forwarded with the bar's display data.
                    ARouter.getInstance().build("/bar/BarShop").greenChannel()
                            .withString("BarId", bean.getStationId())
                            .withString("tableId", bean.getId())
                            .withString("barName", barName)
                            .withString("openTime", openTime)
                            .withString("closeTime", closeTime)
                            .withBoolean("isInviteType", isInviteType)
                            .withInt("pos", 0)
                            .navigation();
                    // The event is posted before finish so other screens can react to the new
                    // reservation id.
                    EventBus.getDefault().post(new TableSuccessEvent(bean.getId()));
                    BarTableActivity.this.finish();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches require RESULT_OK and non-null data, so a cancelled sub-screen keeps the
        // earlier choice.
        if (requestCode ==  1 && resultCode == RESULT_OK && data != null) {
            consultantName = data.getExtras().getString("consultantName");
            consultantID = data.getExtras().getString("consultantID");
            consultantTV.setText(consultantName);
        }

        if (requestCode ==  2 && resultCode == RESULT_OK && data != null) {
            note = data.getExtras().getString("note");
            noteTV.setText(note);
        }
    }

    @Override
    public String getPageName() {
        // Returns the Chinese page label meaning "reserve table page".
        return "预约订台页";
    }
}
