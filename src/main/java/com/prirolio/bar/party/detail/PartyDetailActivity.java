/*
 * Shows one party, fetched from the server by the injected partyId, and lets the viewer act on it
 * according to their role. initView binds the views and registers with EventBus. initEvent then
 * wires the clicks, builds the reward and pay dialogs, adds the share menu and requests the party.
 * The response fills bean and the flags isManage, isCancel and isMine, which the click handlers
 * and the attendee lists read later. Joining and tipping share one PayDialog, and the type field
 * records which flow the next pay click belongs to. Server-side changes are announced as
 * PartyEvent posts, and onDestroy unregisters from EventBus.
 */
package com.prirolio.bar.party.detail;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.user.UserManager;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.TimeUtils;
import com.selvenor.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.bar.R;
import com.prirolio.bar.party.PartyBean;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.event.PartyEvent;
import com.prirolio.baseres.event.PayResultEvent;
import com.prirolio.baseres.manager.ShareManager;
import com.prirolio.baseres.ui.PayDialog;
import com.prirolio.baseres.ui.RewardDialog;
import com.prirolio.baseres.ui.SimpleAlertDialog;
import com.prirolio.baseres.ui.TopBar;
import com.prirolio.baseres.util.SpliceUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/bar/PartyDetail")
public class PartyDetailActivity extends BaseActivity implements View.OnClickListener, RewardDialog.OnPayClickListener, PayDialog.OnPayClickListener {

    private TopBar topBar;
    private ImageView userIcon;
    private TextView nickTV;
    private TextView pushTV;
    private LinearLayout sexLayout;
    private ImageView sexIcon;
    private TextView ageTV;
    private TextView constellationTV;
    private TextView roleTV;
    private TextView msgTV;
    private LinearLayout barLayout;
    private TextView barNameTV;
    private TextView barLocationTV;
    private TextView timeTV;
    private TextView barSiteTV;
    private TextView dateTV;
    private TextView numberTV;
    private TextView typeTV;
    private RecyclerView mealList;
    private TextView totalPriceTV;
    private RecyclerView joinList;
    private TextView checkAttendTV;
    private FrameLayout bottomLayout;
    private LinearLayout manageLayout;
    private TextView startTV;
    private TextView cancelTV;
    private TextView deleteTV;
    private TextView descTV;
    private LinearLayout attendLayout;
    private TextView joinTV;
    private TextView rewardTV;
    private PartyBean bean;
    private PartyJoinListAdapter joinAdapter;
    /**
     * Serves twice: as the request code for the attendee-list screen, and as the value of type
     * while a join payment is in progress.
     */
    private final int JOIN_TYPE = 1;
    private final int REWARD_TYPE = 2;
    private PayDialog payDialog;
    private RewardDialog rewardDialog;
    /**
     * True only when a user object exists and its uid equals the creator's id. It is never reset,
     * and it chooses between the manage bar and the attend bar.
     */
    private boolean isManage = false;
    /**
     * True when the loaded status is CANCEL or FAIL. It is passed to both attendee lists.
     */
    private boolean isCancel = false;
    /**
     * Set only when the fee type is MINE. Like the other two flags, it is passed on to the
     * attendee lists.
     */
    private boolean isMine = false;
    /**
     * Tip amount parsed from the reward dialog's text. It is sent with the tip request in
     * onPay(int).
     */
    private float price;
    /**
     * Order id returned by the attend request when payment is needed. onPay(int) pays it while
     * type is JOIN_TYPE.
     */
    private String orderId;
    /**
     * 0 until a pay flow starts. It is set to JOIN_TYPE or REWARD_TYPE just before payDialog
     * opens, so the pay click and the pay result know which flow they serve.
     */
    private int type = 0;
    /**
     * Filled from the "id" extra by the ARouter injector. It is used in the detail, cancel, delete
     * and tip requests and in every PartyEvent this screen posts.
     */
    @Autowired(name = "id")
    String partyId;
    private LinearLayout priceLayout;
    private TextView priceTV;

    @Override
    public void initView() {
        // Registering here means onPayResultEvent and onPartyEvent receive events for the whole
        // life of the screen. The matching unregister is in onDestroy.
        super.initView();
        EventBus.getDefault().register(this);
        topBar = obtainView(R.id.topBar);
        userIcon = obtainView(R.id.userIcon);
        nickTV = obtainView(R.id.nickTV);
        pushTV = obtainView(R.id.pushTV);
        sexLayout = obtainView(R.id.sexLayout);
        sexIcon = obtainView(R.id.sexIcon);
        ageTV = obtainView(R.id.ageTV);
        constellationTV = obtainView(R.id.constellationTV);
        roleTV = obtainView(R.id.roleTV);
        msgTV = obtainView(R.id.msgTV);
        barLayout = obtainView(R.id.barLayout);
        barNameTV = obtainView(R.id.barNameTV);
        barLocationTV = obtainView(R.id.barLocationTV);
        timeTV = obtainView(R.id.timeTV);
        barSiteTV = obtainView(R.id.barSiteTV);
        dateTV = obtainView(R.id.dateTV);
        numberTV = obtainView(R.id.numberTV);
        typeTV = obtainView(R.id.typeTV);
        mealList = obtainView(R.id.mealList);
        totalPriceTV = obtainView(R.id.totalPriceTV);
        joinList = obtainView(R.id.joinList);
        checkAttendTV = obtainView(R.id.checkAttendTV);
        bottomLayout = obtainView(R.id.bottomLayout);
        manageLayout = obtainView(R.id.manageLayout);
        startTV = obtainView(R.id.startTV);
        cancelTV = obtainView(R.id.cancelTV);
        deleteTV = obtainView(R.id.deleteTV);
        descTV = obtainView(R.id.descTV);
        attendLayout = obtainView(R.id.attendLayout);
        joinTV = obtainView(R.id.joinTV);
        rewardTV = obtainView(R.id.rewardTV);
        priceLayout = obtainView(R.id.priceLayout);
        priceTV = obtainView(R.id.priceTV);
    }


    @Override
    public void initEvent() {
        super.initEvent();

        userIcon.setOnClickListener(this);
        barLayout.setOnClickListener(this);
        checkAttendTV.setOnClickListener(this);
        startTV.setOnClickListener(this);
        cancelTV.setOnClickListener(this);
        deleteTV.setOnClickListener(this);
        joinTV.setOnClickListener(this);
        rewardTV.setOnClickListener(this);

        // Both dialogs are built before the detail request, so the response can push the creator's
        // nickname and avatar into rewardDialog.
        rewardDialog = new RewardDialog(this);
        rewardDialog.setOnPayClickListener(this);
        payDialog = new PayDialog(this);
        payDialog.setOnPayClickListener(this);
        addShareMenu();

        //加载约趴详情
        ApiHelper.doGet("v1/party/info/" + partyId, new ApiProgressResultSubscriber(this) {
            @Override
            public void onResponse(JsonElement json) {
                // Every view below is filled from this one parsed bean. If parsing yields null,
                // the screen keeps its layout defaults.
                bean = new Gson().fromJson(json, new TypeToken<PartyBean>() {
                }.getType());
                if (bean != null) {
                    //判断是否是发起人，如果是，显示管理页面
                    if (UserManager.getInstance().getUser() != null && StringUtils.equals(UserManager.getInstance().getUid(), bean.getUser().getId())) {
                        isManage = true;
                    }
                    //打赏用户昵称与头像
                    rewardDialog.setUserNick(bean.getUser().getNickName());
                    rewardDialog.setUserIcon(bean.getUser().getAvatar());
                    //设置用户头像等资料
                    ImageLoaderManager.getInstance().displayImage(bean.getUser().getAvatar(), userIcon);
                    nickTV.setText(bean.getUser().getNickName());
                    // Shows only the hour and minute of the creation time, inside the publish_by
                    // text.
                    pushTV.setText(pushTV.getContext().getString(R.string.publish_by, TimeUtils.UTC2String(bean.getCreatedAt(), "HH:mm")));
                    ageTV.setText(String.valueOf(bean.getUser().getAge()));
                    constellationTV.setText(bean.getUser().getConstellation());
                    // Any gender value other than "male" gets the female badge.
                    if (StringUtils.equals(bean.getUser().getGender(), "male")) {
                        sexLayout.setBackgroundResource(R.drawable.shape_male);
                        sexIcon.setImageResource(R.drawable.icon_sex_male);
                    } else {
                        sexLayout.setBackgroundResource(R.drawable.shape_female);
                        sexIcon.setImageResource(R.drawable.icon_sex_female);
                    }
                    // Hidden first, so it shows only when a known role is found. If the list holds
                    // both ADVISER and PARTNER, whichever comes later in the list sets the text.
                    roleTV.setVisibility(View.GONE);
                    if (bean.getUser().getRoles() != null && bean.getUser().getRoles().size() > 0) {
                        for (String str : bean.getUser().getRoles()) {
                            if (StringUtils.equals(str, "ADVISER")) {
                                roleTV.setVisibility(View.VISIBLE);
                                roleTV.setText(roleTV.getContext().getString(R.string.adviser));
                            }
                            if (StringUtils.equals(str, "PARTNER")) {
                                roleTV.setVisibility(View.VISIBLE);
                                roleTV.setText(roleTV.getContext().getString(R.string.partner));
                            }
                        }
                    }
                    msgTV.setText(SpliceUtils.splicePartyContent(bean.getTitle(), bean.getContent()));
                    // Computed before the attendee adapter is created, because that adapter takes
                    // the flag by value.
                    isCancel = StringUtils.equals(bean.getStatus(), "CANCEL") || StringUtils.equals(bean.getStatus(), "FAIL");
                    //设置基础信息
                    barNameTV.setText(bean.getStation().getName());
                    barLocationTV.setText(bean.getStation().getAddress());
                    timeTV.setText(TimeUtils.UTC2String(bean.getGatherTime(), "HH:mm"));
                    // The table number is left blank when no reservation is attached.
                    barSiteTV.setText(bean.getReserve() == null ? "" : bean.getReserve().getTableNo());
                    dateTV.setText(TimeUtils.UTC2String(bean.getGatherTime(), "yyyy-MM-dd"));
                    numberTV.setText(getString(R.string.bar_party_meet_number_text, bean.getTotalBody()));

                    // Only the three known fee types set a label; any other value leaves typeTV as
                    // it is. Only MINE also turns on isMine, before the adapter below receives it.
                    switch (bean.getFeeType()) {
                        case "ALL_AA":
                            typeTV.setText("AA制");
                            break;
                        case "MALE_AA":
                            typeTV.setText("男A女免");
                            break;
                        case "MINE":
                            typeTV.setText("发起人请客");
                            isMine = true;
                            break;
                    }

                    mealList.setLayoutManager(new LinearLayoutManager(PartyDetailActivity.this));
                    mealList.setNestedScrollingEnabled(false);
                    mealList.setAdapter(new PartyMealListAdapter(bean.getProductList()));
                    totalPriceTV.setText(getString(R.string.price_tag, bean.getProductPrice()));
                    // The inline attendee list and joinAdapter exist only when attendList is
                    // non-null, which is why onActivityResult checks joinAdapter for null.
                    if (bean.getAttendList() != null) {
                        joinList.setLayoutManager(new LinearLayoutManager(PartyDetailActivity.this));
                        joinList.setNestedScrollingEnabled(false);
                        joinAdapter = new PartyJoinListAdapter(isManage, isCancel, isMine, bean.getProductPrice(), bean.getAttendList(), partyId);
                        joinList.setAdapter(joinAdapter);
                        // The link to the full attendee list hides for three or fewer attendees.
                        // For example, a size of 3 hides it and a size of 4 keeps it.
                        if (bean.getAttendList().size() <= 3) {
                            checkAttendTV.setVisibility(View.GONE);
                        }
                    }

                    // For a guest who is not logged in, the bottom bar is left as the layout
                    // declares it.
                    if (UserManager.getInstance().isLogin()) {
                        //是发起人
                        if (isManage) {
                            bottomLayout.setVisibility(View.VISIBLE);
                            manageLayout.setVisibility(View.VISIBLE);

                            // The later checks override the earlier ones. A full party shows start
                            // and cancel, and a party that is not full shows cancel only. CANCEL
                            // or FAIL, and END, each swap both buttons for delete with their own
                            // tip. SUCCESS hides the whole bar. For example, 4 of 4 attending with
                            // status END shows delete only.
                            if (bean.getAttendBody() >= bean.getTotalBody()) {
                                startTV.setVisibility(View.VISIBLE);
                                cancelTV.setVisibility(View.VISIBLE);
                            }
                            if (bean.getAttendBody() < bean.getTotalBody()) {
                                startTV.setVisibility(View.GONE);
                                cancelTV.setVisibility(View.VISIBLE);
                            }
                            if (StringUtils.equals(bean.getStatus(), "CANCEL") || StringUtils.equals(bean.getStatus(), "FAIL")) {
                                startTV.setVisibility(View.GONE);
                                cancelTV.setVisibility(View.GONE);
                                deleteTV.setVisibility(View.VISIBLE);
                                descTV.setText(getString(R.string.bar_party_delete_tip));
                            }
                            if (StringUtils.equals(bean.getStatus(), "END")) {
                                startTV.setVisibility(View.GONE);
                                cancelTV.setVisibility(View.GONE);
                                deleteTV.setVisibility(View.VISIBLE);
                                descTV.setText(getString(R.string.bar_party_delete_tip2));
                            }
                            if (StringUtils.equals(bean.getStatus(), "SUCCESS")) {
                                bottomLayout.setVisibility(View.GONE);
                            }
                        } else {
                            //普通用户
                            bottomLayout.setVisibility(View.VISIBLE);
                            attendLayout.setVisibility(View.VISIBLE);
                            // Closed parties (END, CANCEL or FAIL) hide the attend bar for
                            // ordinary users.
                            if (StringUtils.equals(bean.getStatus(), "END") || StringUtils.equals(bean.getStatus(), "CANCEL") || StringUtils.equals(bean.getStatus(), "FAIL")) {
                                bottomLayout.setVisibility(View.GONE);
                            }
                            // Under MALE_AA, capacity is checked per gender against the viewer's
                            // own gender. Other fee types check total heads. For example, a male
                            // viewer with 3 of 3 male places taken sees the price hidden and the
                            // join button relabelled as full.
                            if (StringUtils.equals(bean.getFeeType(), "MALE_AA")) {
                                if (StringUtils.equals(UserManager.getInstance().getUser().getGender(), "female") && bean.getAttendFemale() >= bean.getTotalFemale()) {
                                    priceLayout.setVisibility(View.GONE);
                                    joinTV.setText("人已满");
                                    joinTV.setBackgroundResource(R.color.bg_color);
                                    joinTV.setTextColor(ContextCompat.getColor(PartyDetailActivity.this, R.color.text_item_detail2));
                                }
                                if (StringUtils.equals(UserManager.getInstance().getUser().getGender(), "male") && bean.getAttendMale() >= bean.getTotalMale()) {
                                    priceLayout.setVisibility(View.GONE);
                                    joinTV.setText("人已满");
                                    joinTV.setBackgroundResource(R.color.bg_color);
                                    joinTV.setTextColor(ContextCompat.getColor(PartyDetailActivity.this, R.color.text_item_detail2));
                                }

                            } else {
                                if (bean.getAttendBody() >= bean.getTotalBody()) {
                                    priceLayout.setVisibility(View.GONE);
                                    joinTV.setText("人已满");
                                    joinTV.setBackgroundResource(R.color.bg_color);
                                    joinTV.setTextColor(ContextCompat.getColor(PartyDetailActivity.this, R.color.text_item_detail2));
                                }
                            }

                            // Runs after the capacity checks, so the attended label overwrites a
                            // full label on the same views.
                            if (bean.getIsAttend() == 1) {
                                priceLayout.setVisibility(View.GONE);
                                joinTV.setText("已参加");
                                joinTV.setBackgroundResource(R.color.bg_color);
                                joinTV.setTextColor(ContextCompat.getColor(PartyDetailActivity.this, R.color.text_item_detail2));
                            }

                            //根据自己的性别设置显示价格
                            priceTV.setText(getString(R.string.price_tag, bean.getFeePerBody()));

                            // Replaces the per-head fee just shown with 0 for female viewers when
                            // the fee type is MALE_AA.
                            if (StringUtils.equals(bean.getFeeType(), "MALE_AA") && StringUtils.equals(UserManager.getInstance().getUser().getGender(), "female")) {
                                priceTV.setText(getString(R.string.price_tag, 0));
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * Adds a share icon to the top bar. The click is consumed only when bean is loaded and its
     * status is PENDING. The shared text embeds the title and the attend count, and the link is
     * built from the party id.
     */
    private void addShareMenu() {
        TopBar.Menu menu = topBar.getMenu();
        menu.addMenu(new TopBar.Menu.Builder(R.id.menu_share)
                .gravity(Gravity.END)
                .icon(R.drawable.nav_icon_share_black)
                .showIfRoom(true)
                .build());
        topBar.setMenu(menu);
        topBar.addOnMenuClickListener(new TopBar.OnMenuClickListener() {
            @Override
            public boolean onMenuClick(TopBar.Menu menu) {
                if (menu.id == R.id.menu_share && bean != null) {
                    if (TextUtils.equals("PENDING", bean.getStatus())) {
                        ShareManager.getInstance(PartyDetailActivity.this).share2Social(PartyDetailActivity.this, "我想参加约趴“" + bean.getTitle() + "”，有人一起去吗？", bean.getAttendBody() + "人报名参加", "http://share.partyapp.example/proneDetails?" + bean.getId(), bean.getUser().getAvatar());
                        return true;
                    }
                }
                // Returning false leaves the click unconsumed, whether it came from another menu
                // or the party cannot be shared yet.
                return false;

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every branch requires bean, so clicks that arrive before the detail response do nothing.
        if (v == userIcon && bean != null) {
            ARouter.getInstance().build("/user/UserInformation").withString("uid", bean.getUser().getId()).greenChannel().navigation();
        } else if (v == barLayout && bean != null) {
            ARouter.getInstance().build("/bar/BarDetail").withString("BarId", bean.getStation().getId()).greenChannel().navigation();
        } else if (v == checkAttendTV && bean != null) {
            // Opens the full attendee list for a result with request code JOIN_TYPE. It passes the
            // same flags and product price the inline adapter received, and the reply is applied
            // in onActivityResult.
            ARouter.getInstance().build("/bar/PartyJoinList")
                    .withString("id", bean.getId())
                    .withBoolean("isManage", isManage)
                    .withBoolean("isCancel", isCancel)
                    .withBoolean("isMine", isMine)
                    .withDouble("price", bean.getProductPrice())
                    .greenChannel()
                    .navigation(this, JOIN_TYPE);
        } else if (v == startTV && bean != null) {
            // Start requires attendance to equal the total exactly; otherwise only a toast
            // appears.
            if (bean.getAttendBody() != bean.getTotalBody()) {
                ToastUtil.showShortToastSafe("需人数满才能开始");
            } else {
                // On success it posts START_TYPE for other screens and hides the whole bottom bar.
                ApiHelper.doPost("v1/party/status/success", ApiHelper.CreateBody("{\"party_id\":\"" + bean.getId() + "\"}"), new ApiProgressResultSubscriber(this) {
                    @Override
                    public void onResponse(JsonElement json) {
                        EventBus.getDefault().post(new PartyEvent(partyId, PartyEvent.START_TYPE));
                        bottomLayout.setVisibility(View.GONE);
                    }
                });
            }
        } else if (v == cancelTV && bean != null) {
            // Only the right-hand confirm button runs cancel(). The left button and dismissing the
            // dialog do nothing more.
            new SimpleAlertDialog.Builder().setCancelable(true).setTitle("提示").setMessage("取消约趴后，其他用户将不能查看并参加此次约趴，确定取消约趴？").setLeftText("取消").setRightText("确定").setRightClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    cancel();
                }
            }).build(this).show();
        } else if (v == deleteTV && bean != null) {
            // Only the confirm button leads to delete().
            new SimpleAlertDialog.Builder().setCancelable(true).setTitle("提示").setMessage("确定删除此次约趴？").setLeftText("取消").setRightText("确定").setRightClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    delete();
                }
            }).build(this).show();
        } else if (v == joinTV && bean != null) {
            // The attend call answers with the literal SUCCESS when no payment is needed, or
            // otherwise with an order id. In the second case the id and JOIN_TYPE are stored
            // before the pay dialog opens at the per-head fee.
            ApiHelper.doPost("v1/party/attend", ApiHelper.CreateBody("{\"party_id\":\"" + bean.getId() + "\"}"), new ApiProgressResultSubscriber(this) {
                @Override
                public void onResponse(JsonElement json) {
                    if (StringUtils.equals(json.getAsString(), "SUCCESS")) {
                        ToastUtil.showShortToastSafe("参加成功");
                    } else {
                        orderId = json.getAsString();
                        type = JOIN_TYPE;
                        payDialog.setPrice(String.valueOf(bean.getFeePerBody()));
                        payDialog.show();
                    }
                }
            });
        } else if (v == rewardTV && bean != null) {
            rewardDialog.show();
        }
    }

    private void cancel() {
        // On success it posts CANCEL_TYPE and shows the same delete state the detail response
        // shows for a CANCEL or FAIL party.
        ApiHelper.doPut("v1/party/cancel/" + partyId, new ApiProgressResultSubscriber(this) {
            @Override
            public void onResponse(JsonElement json) {
                EventBus.getDefault().post(new PartyEvent(partyId, PartyEvent.CANCEL_TYPE));
                startTV.setVisibility(View.GONE);
                cancelTV.setVisibility(View.GONE);
                deleteTV.setVisibility(View.VISIBLE);
                descTV.setText(getString(R.string.bar_party_delete_tip));
            }
        });
    }

    private void delete() {
        // DELETE_TYPE is posted before finish(), so listeners can drop the party, and then the
        // screen closes.
        ApiHelper.doDelete("v1/party/" + partyId, new ApiProgressResultSubscriber(this) {
            @Override
            public void onResponse(JsonElement json) {
                EventBus.getDefault().post(new PartyEvent(partyId, PartyEvent.DELETE_TYPE));
                ToastUtil.showShortToastSafe("刪除成功");
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the attendee screen's result. Its "joinList" extra is a JSON array of
        // AttendListBean that replaces the inline adapter's list.
        if (requestCode == JOIN_TYPE && resultCode == RESULT_OK && data != null && joinAdapter != null) {
            String joinList = data.getExtras().getString("joinList");
            List<PartyBean.AttendListBean> list = new Gson().fromJson(joinList, new TypeToken<List<PartyBean.AttendListBean>>() {
            }.getType());
            joinAdapter.setAttendList(list);
        }
    }

    @Override
    public void onPay(String price) {
        // Called by RewardDialog with the chosen amount as text. The text is parsed for the tip
        // request, so "5.5" becomes 5.5f, while the pay dialog shows the text unchanged.
        this.price = Float.valueOf(price);
        type = REWARD_TYPE;
        payDialog.setPrice(price);
        payDialog.show();
    }

    @Override
    public void onPay(int payType) {
        // Called by PayDialog; payType is not read here. A join pays the stored order. A reward
        // first creates a tip order from partyId and price, then pays the id the server returns.
        // While type is still 0, nothing happens.
        if (type == JOIN_TYPE) {
            payDialog.payMethod(this, orderId);
        } else if (type == REWARD_TYPE) {
            ApiHelper.doPost("v1/party/tip", ApiHelper.CreateBody(new RewardBean(partyId, price)), new ApiResultSubscriber() {
                @Override
                public void onResponse(JsonElement json) {
                    // This local variable shadows the orderId field, so the stored join order is
                    // not overwritten by a tip order.
                    String orderId = json.getAsString();
                    payDialog.payMethod(PartyDetailActivity.this, orderId);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResultEvent(PayResultEvent event) {
        // Only a successful join payment changes this screen. It posts REFRESH_TYPE and switches
        // the join button to the attended state. A successful tip leaves the screen unchanged.
        if (event.isSuccess() && type == JOIN_TYPE) {
            EventBus.getDefault().post(new PartyEvent(partyId, PartyEvent.REFRESH_TYPE));
            //参加
            priceLayout.setVisibility(View.GONE);
            joinTV.setText("已参加");
            joinTV.setBackgroundResource(R.color.bg_color);
            joinTV.setTextColor(ContextCompat.getColor(this, R.color.text_item_detail2));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPartyEvent(PartyEvent event) {
        // This also receives the REFRESH_TYPE this activity posts itself after a paid join. Any
        // refresh hides the start button.
        if (event.getType() == PartyEvent.REFRESH_TYPE) {
            startTV.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so events stop reaching views of a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int setLayout() {
        return R.layout.bar_activity_party_detail;
    }

    @Override
    public String getPageName() {
        return "夜聚详情";
    }
}
