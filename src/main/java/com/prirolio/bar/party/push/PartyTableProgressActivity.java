/*
 * Shows the progress of one table reservation and lets the user cancel it or move on. The draft
 * parsed from pushJson supplies the reserve id for the GET to "v1/reserve/{id}". That GET returns
 * a list of TableProgressBean, which is shown through TabProgressAdapter. The cancel card is made
 * visible only when the first entry's status is "PENDING". The confirm menu forwards the draft and
 * bar fields to "/bar/PartyMeal" and closes; the cancel button asks for confirmation and then
 * posts the cancel.
 */
package com.prirolio.bar.party.push;

import android.content.DialogInterface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.bar.R;
import com.prirolio.bar.shop.TableProgressBean;
import com.prirolio.bar.shop.adapter.TabProgressAdapter;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.ui.SimpleAlertDialog;
import com.prirolio.baseres.ui.TopBar;

import java.util.List;

@Route(path = "/bar/PartyTableProgress")
public class PartyTableProgressActivity extends BaseActivity
        implements View.OnClickListener, TopBar.OnMenuClickListener {
    /**
     * These come from same-named extras. The draft in pushJson must already carry a reserve id, as
     * set when the booking screen returns.
     */
    @Autowired
    String pushJson, barName, openTime, closeTime;
    private TopBar topBar;
    private TextView barNameTV, barTimeTV, cancelTV;
    /**
     * The card is only ever made visible in the load callback; nothing here hides it again.
     */
    private CardView cancelLayout;
    private RecyclerViewHelper helper;
    private PushPartyBean pushBean;

    @Override
    public void initView() {
        super.initView();
        topBar = (TopBar) obtainView(R.id.topBar);
        barNameTV = obtainView(R.id.barNameTV);
        barTimeTV = obtainView(R.id.barTimeTV);
        cancelLayout = obtainView(R.id.cancelLayout);
        cancelTV = obtainView(R.id.cancelTV);
        RecyclerView list = (RecyclerView) obtainView(R.id.list);
        // The helper wraps the list; an adapter is set only once progress data has arrived.
        helper = new RecyclerViewHelper(this, list);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        TopBar.Menu menu = topBar.getMenu();
        // The menu is added under id menu_next, and onMenuClick matches on that id.
        menu.addMenu(new TopBar.Menu.Builder(R.id.menu_next)
                .gravity(Gravity.END).title("确定").showIfRoom(true).build());
        topBar.setMenu(menu);
        topBar.addOnMenuClickListener(this);

        pushBean = new Gson().fromJson(pushJson, new TypeToken<PushPartyBean>() {
        }.getType());
        barNameTV.setText(barName);
        barTimeTV.setText(getString(R.string.business_time, openTime, closeTime));
        cancelTV.setOnClickListener(this);
        ApiHelper.doGet("v1/reserve/" + pushBean.getReserveId(), new ApiProgressResultSubscriber(this) {


            @Override
            public void onResponse(JsonElement json) {
                List<TableProgressBean> progressList = new Gson().fromJson(json,
                        new TypeToken<List<TableProgressBean>>() {
                        }.getType());
                // A null or empty response leaves the list without an adapter and the cancel card
                // as the layout defines it.
                if (progressList != null && progressList.size() > 0) {
                    // Only the first entry's status decides whether cancelling is offered.
                    if (StringUtils.equals(progressList.get(0).getReserveStatus(), "PENDING")) {
                        cancelLayout.setVisibility(View.VISIBLE);
                    }
                    helper.setAdapter(new TabProgressAdapter(progressList));
                }
            }
        });
    }

    @Override
    public boolean onMenuClick(TopBar.Menu menu) {
        if (menu.id == R.id.menu_next) {
            // The screen passes on the same four values it received, with the draft serialized
            // again. It closes right away, so going back from the next screen skips it.
            ARouter.getInstance().build("/bar/PartyMeal")
                    .withString("pushJson", new Gson().toJson(pushBean))
                    .withString("barName", barName)
                    .withString("openTime", openTime)
                    .withString("closeTime", closeTime)
                    .navigation();
            finish();
            return true;
        }
        // False for any menu id other than menu_next, so other menus are left unhandled here.
        return false;
    }

    @Override
    public void onClick(View v) { //取消订台
        new SimpleAlertDialog.Builder()
                .setCancelable(true)
                .setTitle("提示")
                .setMessage("取消订台后，你之前填写的活动内容将被删除，确定取消当前订台吗？")
                .setLeftText("取消").setRightText("确定")
                .setRightClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancelTable();
            }
        }).build(this).show();
    }

    private void cancelTable() {
        // The cancel request is keyed by reservation id. On success the screen closes.
        ApiHelper.doPost("v1/reserve/cancel/" + pushBean.getReserveId(),
                new ApiProgressResultSubscriber(this) {
                    @Override
                    public void onResponse(JsonElement json) {
                        ToastUtil.showShortToastSafe("取消订台成功");
                        finish();
                    }
                });
    }

    @Override
    public int setLayout() {
        return R.layout.bar_activity_party_table_progress;
    }

    @Override
    public String getPageName() {
        return "夜趴-订台进度";
    }
}
