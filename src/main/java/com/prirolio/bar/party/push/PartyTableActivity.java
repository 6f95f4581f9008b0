/*
 * Collects the details of a table reservation for a party draft and returns the updated draft to
 * the screen that started it. The draft (pushJson) and the bar config (configJson) arrive as JSON
 * extras and are parsed in initEvent, which must run after initView because it uses the view
 * fields. Date and time come from PushTableDialog through onSelect. Consultant and note come from
 * two child screens whose results return through onActivityResult under request codes 1 and 2.
 * Once the inputs pass validation, the form is posted to "v1/reserve", and the draft, now holding
 * the reserve id and gather time, is sent back under RESULT_OK.
 */
package com.prirolio.bar.party.push;

import android.content.Intent;
import android.os.Bundle;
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
import com.prirolio.bar.detail.BarDetailBean;
import com.prirolio.bar.table.PostTableBean;
import com.prirolio.baseres.base.BaseActivity;

@Route(path = "/bar/PartyTable")
public class PartyTableActivity extends BaseActivity implements View.OnClickListener, PushTableDialog.OnTableSelectListener {
    /**
     * These are filled from same-named intent extras before initEvent reads them. configJson and
     * pushJson must hold JSON for BarDetailBean.ConfigBean and PushPartyBean.
     */
    @Autowired
    String configJson, pushJson, barName, openTime, closeTime;
    private TextView barNameTV, barTimeTV, dateTV, timeTV, consultantTV, noteTV, numberTV, nextTV;
    private LinearLayout consultantLayout, tableLayout, noteLayout;
    private EditText phoneET;
    private PushTableDialog tableDialog;
    private PushPartyBean pushBean;
    private BarDetailBean.ConfigBean configBean;
    /**
     * consultantName and consultantID are set only by a request-1 result and note only by a
     * request-2 result. Each stays null until then, so a form sent without a note passes a null
     * note.
     */
    private String consultantName, consultantID, note;

    @Override
    public void initView() {
        super.initView();
        barNameTV = obtainView(R.id.barNameTV);
        barTimeTV = obtainView(R.id.barTimeTV);
        tableLayout = obtainView(R.id.tableLayout);
        dateTV = obtainView(R.id.dateTV);
        timeTV = obtainView(R.id.timeTV);
        numberTV = obtainView(R.id.numberTV);
        consultantLayout = obtainView(R.id.consultantLayout);
        consultantTV = obtainView(R.id.consultantTV);
        phoneET = obtainView(R.id.phoneET);
        noteLayout = obtainView(R.id.noteLayout);
        noteTV = obtainView(R.id.noteTV);
        nextTV = obtainView(R.id.nextTV);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // pushJson must be present and valid, because pushBean is dereferenced a few lines below
        // and on every button.
        pushBean = new Gson().fromJson(pushJson, new TypeToken<PushPartyBean>() {
        }.getType());
        configBean = new Gson().fromJson(configJson, new TypeToken<BarDetailBean.ConfigBean>() {
        }.getType());
        barNameTV.setText(barName);
        barTimeTV.setText(getString(R.string.business_time, openTime, closeTime));
        // The phone field starts with the signed-in user's mobile and stays editable; the next
        // button reads the edited value.
        phoneET.setText(UserManager.getInstance().getUser().getMobile());
        tableLayout.setOnClickListener(this);
        consultantLayout.setOnClickListener(this);
        noteLayout.setOnClickListener(this);
        nextTV.setOnClickListener(this);

        // The party size is shown read-only here, and the same total is sent as the head count in
        // the reservation.
        numberTV.setText(pushBean.getTotalBody());

        // The dialog is built once, with the bar config, and reports each choice back through
        // onSelect.
        tableDialog = new PushTableDialog(this, configBean);
        tableDialog.setOnTableSelectListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == tableLayout) {
            tableDialog.show();
        } else if (v == consultantLayout) {
            // Request code 1 sends the returned consultant to the first branch of
            // onActivityResult. The draft's station id is passed along to the picker.
            ARouter.getInstance().build("/bar/PickConsultant")
                    .withString("stationId", pushBean.getStationId())
                    .navigation(this, 1);
        } else if (v == noteLayout) {
            // Request code 2 sends the returned note to the second branch of onActivityResult.
            ARouter.getInstance().build("/bar/TableNote").navigation(this, 2);
        } else if (v == nextTV) {
            // The checks run in order (date, then time, then phone). Only the first failure shows
            // a toast, and nothing is posted.
            if (StringUtils.isEmpty(dateTV.getText().toString())) {
                ToastUtil.showShortToastSafe("请选择订台时间");
            } else if (StringUtils.isEmpty(timeTV.getText().toString())) {
                ToastUtil.showShortToastSafe("请选择到场时间");
            } else if (StringUtils.isSpace(phoneET.getText().toString())) {
                ToastUtil.showShortToastSafe("请填写预约手机");
            } else {
                // The year comes from the server's current date in configBean, because dateStr
                // carries only month and day; a day earlier in the year than now is in the next year.
                String dateStr = dateTV.getText().toString();
                String year = configBean.getYearOf(dateStr);
                String timeStr = timeTV.getText().toString();
                // With dateStr as month-day and timeStr as hours:minutes, this gives a
                // "year-month-day hours:minutes:00" string. The seconds are always 00.
                final String fullDate = year + "-" + dateStr + " " + timeStr + ":00";

                PostTableBean bean = new PostTableBean(pushBean.getStationId(),
                        phoneET.getText().toString(), pushBean.getTotalBody(), fullDate, note);
                // An adviser id is attached only after a consultant name has come back from the
                // picker; otherwise the bean carries none.
                if (!StringUtils.isSpace(consultantName)) {
                    bean.setAdviserId(consultantID);
                }
                // The draft keeps the same fullDate that was sent, so the caller gets it together
                // with the reserve id.
                pushBean.setGatherTime(fullDate);
                ApiHelper.doPost("v1/reserve", ApiHelper.CreateBody(bean), new ApiResultSubscriber() {
                    @Override
                    public void onResponse(JsonElement json) {
                        // The response must be an object with an "id" member; that id is what the
                        // progress screen later uses to look up this reservation.
                        String reserveID = json.getAsJsonObject().get("id").getAsString();
                        pushBean.setReserveId(reserveID);
                        Bundle bundle = new Bundle();
                        // The draft goes back under the same "pushJson" key it arrived with, so
                        // the caller can forward it unchanged to screens that read that extra.
                        bundle.putString("pushJson", new Gson().toJson(pushBean));
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        }
    }

    @Override
    public void onSelect(String dateStr, String timeStr) {
        dateTV.setText(dateStr);
        timeTV.setText(timeStr);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches require RESULT_OK and non-null data, so a picker closed without a choice
        // keeps the earlier values.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            consultantName = data.getExtras().getString("consultantName");
            consultantID = data.getExtras().getString("consultantID");
            consultantTV.setText(consultantName);
        }
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            note = data.getExtras().getString("note");
            noteTV.setText(note);
        }
    }

    @Override
    public int setLayout() {
        return R.layout.bar_activity_party_table;
    }

    @Override
    public String getPageName() {
        return "夜趴-预约订台";
    }
}
