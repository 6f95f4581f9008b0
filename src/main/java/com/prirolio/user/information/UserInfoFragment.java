/*
 * Shows another user's profile from a JSON UserInformationBean passed in the fragment arguments
 * under "infoBean". initEvent parses it, and initInfo fills the header through setUserInfo and
 * builds the stacked list sections. The stored informationBean and userBean are shared by every
 * later handler, and they stay null when the argument is absent, so the click handlers check for
 * null first. User actions lead to server calls through ApiHelper or to NIM/IM actions: follow,
 * report, block or unblock, private chat, gifts, and paid voice or video calls.
 */
package com.prirolio.user.information;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.selvenor.base.BasicFragment;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.user.UserManager;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.TimeUtils;
import com.selvenor.utils.ToastUtil;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.prirolio.baseres.im.IMManager;
import com.prirolio.baseres.im.avchat.activity.AVChatActivity;
import com.prirolio.baseres.ui.ActionSheetDialog;
import com.prirolio.baseres.ui.SimpleAlertDialog;
import com.prirolio.baseres.ui.gift.GiftBean;
import com.prirolio.baseres.ui.gift.GiftDialog;
import com.prirolio.baseres.ui.gift.GiftLayout;
import com.prirolio.user.R;
import com.prirolio.user.information.adapter.InformationChatMsgAdapter;
import com.prirolio.user.information.adapter.InformationDynamicAdapter;
import com.prirolio.user.information.adapter.InformationFootprintsAdapter;
import com.prirolio.user.information.adapter.InformationGiftAdapter;
import com.prirolio.user.information.adapter.InformationMessageAdapter;
import com.prirolio.user.information.adapter.InformationSignAdapter;
import com.prirolio.user.information.adapter.InformationStoreAdapter;
import com.prirolio.user.information.adapter.InformationVisitorAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInfoFragment extends BasicFragment implements View.OnClickListener, GiftDialog.OnGiftSelectListener {

    /**
     * Wraps the RecyclerView and receives the ordered list of section adapters in initInfo.
     */
    private RecyclerViewHelper helper;

    private ImageView backIV;
    private ImageView optionsIV;
    private LinearLayout bottomLayout;
    private LinearLayout contactLayout;
    private LinearLayout sendLayout;
    private GiftLayout giftLayout;
    private ImageView mediaChatIV;

    private ImageView userIcon;
    private ConvenientBanner banner;
    private TextView userNick;
    private ImageView tagVipIV;
    private TextView ageTV;
    private TextView constellationTV;
    private TextView onlineTV;
    private TextView followBtn;

    /**
     * Created once in initView. initInfo gives it the profile owner's id, and a chosen gift comes
     * back through onGiftSelect.
     */
    private GiftDialog giftDialog;

    /**
     * Null until initEvent parses a non-empty "infoBean" argument; userBean is its getUser() part
     * and is set at the same time.
     */
    private UserInformationBean informationBean;
    private UserInformationBean.UserBean userBean;

    @Override
    public void initView() {
        RecyclerView list = obtainView(R.id.list);
        backIV = obtainView(R.id.backIV);
        optionsIV = obtainView(R.id.optionsIV);
        bottomLayout = obtainView(R.id.bottomLayout);
        contactLayout = obtainView(R.id.contactLayout);
        sendLayout = obtainView(R.id.sendLayout);
        giftLayout = obtainView(R.id.giftLayout);
        mediaChatIV = obtainView(R.id.mediaChatIV);

        userIcon = obtainView(R.id.userIcon);
        banner = obtainView(R.id.banner);

        userNick = obtainView(R.id.userNick);
        tagVipIV = obtainView(R.id.tagVipIV);
        ageTV = obtainView(R.id.ageTV);
        constellationTV = obtainView(R.id.constellationTV);
        onlineTV = obtainView(R.id.onlineTV);
        followBtn = obtainView(R.id.followBtn);
        helper = new RecyclerViewHelper(getActivity(), list);

        giftDialog = new GiftDialog(getActivity());
        // This fragment is the gift listener, so a chosen gift is handled by onGiftSelect.
        giftDialog.setOnGiftSelectListener(this);

        // The media-chat icon's listener is set here, while the contact and send bars only get
        // listeners in initInfo when the bottom bar is shown.
        mediaChatIV.setOnClickListener(this);
    }

    @Override
    public void initEvent() {
        backIV.setOnClickListener(this);
        optionsIV.setOnClickListener(this);

        // With no arguments or an empty string, nothing is parsed or shown, and the profile fields
        // stay null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String infoBeanStr = bundle.getString("infoBean");
            if (!TextUtils.isEmpty(infoBeanStr)) {
                // The anonymous TypeToken subclass supplies the target type to Gson.
                informationBean = new Gson().fromJson(infoBeanStr, new TypeToken<UserInformationBean>() {
                }.getType());
                userBean = informationBean.getUser();

                initInfo();
            }
        }
    }

    /**
     * Requires informationBean and userBean to be set, and getFootMark() to be non-null, because
     * its stations are read without a check.
     */
    private void initInfo() {

        //bottomLayout多少显示的状态判断
        if (UserManager.getInstance().isLogin() && UserManager.getInstance().getUser() != null &&
                !StringUtils.equals(userBean.getId(), UserManager.getInstance().getUid())) {
            bottomLayout.setVisibility(View.VISIBLE);
            contactLayout.setOnClickListener(this);
            sendLayout.setOnClickListener(this);
        }

        // The gift dialog needs the recipient id before it can be shown from the send bar.
        giftDialog.setUid(userBean.getId());
        setUserInfo(informationBean);

        // Adapters are shown in the order they are added: the dynamic section first, then the
        // optional image store, video store, gifts and chat sections, then the signature and
        // message sections every time, and finally the optional footprints and visitors.
        List<DelegateAdapter.Adapter> adapterList = new ArrayList<>();
        adapterList.add(new InformationDynamicAdapter(informationBean));

        // Calls are offered only when the profile has caller data and is not the viewer's own.
        if (informationBean.getCaller() != null && !StringUtils.equals(userBean.getId(), UserManager.getInstance().getUid()))
            mediaChatIV.setVisibility(View.VISIBLE);

        // The same store adapter class is added twice at most, once per media type constant, and
        // only for a non-empty list.
        if (informationBean.getCaller() != null &&
                informationBean.getCaller().getImageList() != null &&
                informationBean.getCaller().getImageList().size() > 0)
            adapterList.add(new InformationStoreAdapter(informationBean, InformationStoreAdapter.IMAGE_TYPE));
        if (informationBean.getCaller() != null &&
                informationBean.getCaller().getVideoList() != null &&
                informationBean.getCaller().getVideoList().size() > 0)
            adapterList.add(new InformationStoreAdapter(informationBean, InformationStoreAdapter.VIDEO_TYPE));
        if (informationBean.getGiftList() != null && informationBean.getGiftList().size() > 0)
            adapterList.add(new InformationGiftAdapter(informationBean));
        if (informationBean.getCaller() != null)
            adapterList.add(new InformationChatMsgAdapter(informationBean));

        adapterList.add(new InformationSignAdapter(userBean.getSignature()));
        adapterList.add(new InformationMessageAdapter(informationBean));

        // Footprints and visitors need only a non-null list, so an empty list still adds its
        // section. The store and gift sections, by contrast, need at least one item.
        if (informationBean.getFootMark().getStations() != null)
            adapterList.add(new InformationFootprintsAdapter(informationBean));
        if (informationBean.getVisitList() != null)
            adapterList.add(new InformationVisitorAdapter(informationBean));

        helper.setAdapters(adapterList);
    }

    /**
     * bean is the same object as informationBean in the one call made here. It is kept final so
     * the follow click can update its focus flag.
     */
    private void setUserInfo(final UserInformationBean bean) {
        //设置banner
        if (userBean.getAlbum() != null && userBean.getAlbum().size() > 0) {
            // With one photo the banner neither loops nor auto-scrolls. With two or more it loops
            // and turns a page every 5000 ms. A null or empty album leaves the banner untouched.
            if (userBean.getAlbum().size() == 1) {
                this.banner.setCanLoop(false);
            } else {
                this.banner.setCanLoop(true);
                this.banner.startTurning(5000);
            }

            // Each page is drawn by a fresh AlbumHolderView. The two indicator drawables are the
            // normal and focused dots.
            this.banner.setPages(new CBViewHolderCreator<AlbumHolderView>() {
                @Override
                public AlbumHolderView createHolder() {
                    return new AlbumHolderView();
                }
            }, userBean.getAlbum())
                    .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        }

        ImageLoaderManager.getInstance().displayImage(userBean.getAvatar(), userIcon);
        userNick.setText(userBean.getNickName());
        ageTV.setText(String.valueOf(userBean.getAge()));
        constellationTV.setText(userBean.getConstellation());

        //设置会员
        if (userBean.getVip() != null) {
            // Levels 1, 2 and 3 map to the silver, gold and diamond tags. Any other level leaves
            // tagVipIV's image as it is.
            switch (userBean.getVip().getLevel()) {
                case 1:
                    tagVipIV.setImageResource(R.drawable.tag_vip_silver_18px);
                    break;
                case 2:
                    tagVipIV.setImageResource(R.drawable.tag_vip_gold_18px);
                    break;
                case 3:
                    tagVipIV.setImageResource(R.drawable.tag_vip_diamond_18px);
                    break;
            }
        }

        //设置性别
        if (StringUtils.equals(userBean.getGender(), "male")) {
            // Only the exact string "male" gets the male tag; any other gender value falls to the
            // female background behind the age text.
            ageTV.setBackgroundResource(R.drawable.tag_gender_male_18px);
        } else {
            ageTV.setBackgroundResource(R.drawable.tag_gender_female_18px);
        }

        //设置在线
        if (!StringUtils.isSpace(userBean.getOnlineTime()))
            onlineTV.setText(TimeUtils.getFriendlyTimeSpanByUTC(userBean.getOnlineTime()) + "在线");

        //判断是否已关注
        if (bean.getIsFocus() == 0)
            followBtn.setVisibility(View.VISIBLE);
        else followBtn.setVisibility(View.GONE);

        //是否展示关注
        if (StringUtils.equals(UserManager.getInstance().getUid(), userBean.getId()))
            followBtn.setVisibility(View.GONE);

        // Nothing happens unless checkLogin passes. The button is hidden and the bean is marked
        // followed before the request is sent, and the empty onResponse leaves the server's answer
        // unused.
        followBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserManager.getInstance().checkLogin())
                    return;

                followBtn.setVisibility(View.GONE);
                bean.setIsFocus(1);

                // The request body is built by string concatenation, with the profile id as the
                // value of focus_list.
                String focusJson = "{\"focus_list\":\"" + userBean.getId() + "\"}";
                ApiHelper.doPost("v1/focus", ApiHelper.CreateBody(focusJson), new ApiResultSubscriber() {
                    @Override
                    public void onResponse(JsonElement json) {
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The back, options, contact and send cases form one chain. mediaChatIV is checked in a
        // separate if below, and none of the chain's branches matches it.
        if (v == backIV) {
            this.getActivity().finish();
        } else if (v == optionsIV && userBean != null) {
            // Read synchronously from the NIM FriendService when the sheet opens, so the sheet
            // offers removal for a blocked user and blocking otherwise.
            final boolean isBlacked = NIMClient.getService(FriendService.class).isInBlackList(userBean.getId());

            // The report item always comes first. It routes to /user/UserReport with the "uid"
            // extra that UserReportActivity's injector reads.
            ActionSheetDialog dialogBuilder = new ActionSheetDialog(getActivity()).addSheetItem("举报", ActionSheetDialog.SheetItemColor.Black,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            ARouter.getInstance().build("/user/UserReport")
                                    .withString("uid", userBean.getId())
                                    .navigation();
                        }
                    });

            if (isBlacked)
                dialogBuilder.addSheetItem("移出黑名单", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                removeBlack();
                            }
                        });
            else
                dialogBuilder.addSheetItem("加入黑名单", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                blackSomeone();
                            }
                        });

            dialogBuilder.builder().show();
        } else if (v == contactLayout && userBean != null) {
            IMManager.getInstance().startPrivateSessionWithTitle(getActivity(), userBean.getAccId(), userBean.getNickName());
        } else if (v == sendLayout && informationBean != null) {
            giftDialog.show();
        }


        // Needs parsed profile data and a passing checkLogin. The video item creates a call with
        // type "VIDEO" and callType 2, and the voice item uses "VOICE" and 1.
        if (v == mediaChatIV && informationBean != null && UserManager.getInstance().checkLogin()) {
            new ActionSheetDialog(getActivity()).addSheetItem("视频聊天", ActionSheetDialog.SheetItemColor.Black,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            startMediaChat("VIDEO", 2);
                        }
                    })
                    .addSheetItem("语音聊天", ActionSheetDialog.SheetItemColor.Black,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    startMediaChat("VOICE", 1);
                                }
                            })
                    .builder()
                    .show();
        }
    }

    /**
     * Asks the server to create a call. A SUCCESS code shows a billing confirmation whose continue
     * button launches AVChatActivity. A NO_COIN code offers a recharge route. Any other code shows
     * nothing.
     */
    private void startMediaChat(final String type, final int callType) {
        Map<String, String> param = new HashMap<>();
        param.put("type", type);
        param.put("user_id", userBean.getId());

        ApiHelper.doPost("v1/call/create", ApiHelper.CreateBody(param), new ApiProgressResultSubscriber(getActivity()) {
            @Override
            public void onResponse(JsonElement json) {
                if (StringUtils.equals(json.getAsJsonObject().get("code").getAsString(), "SUCCESS")) {
                    final String callID = json.getAsJsonObject().get("call_id").getAsString();
                    final int sendCoin = json.getAsJsonObject().get("send_coin").getAsInt();

                    // minute is optional in the response and defaults to 0. It is copied into a
                    // final local so the dialog's inner listener can use it.
                    int minute = 0;
                    if(json.getAsJsonObject().has("minute"))
                        minute = json.getAsJsonObject().get("minute").getAsInt();
                    final int finalMinute = minute;

                    // Only the exact type "VOICE" gets the voice label; every other type is
                    // labelled as video in the price message.
                    String s = StringUtils.equals(type,"VOICE") ? "语音" : "视频";
                    new SimpleAlertDialog.Builder()
                            .setTitle("提示")
                            .setMessage("本次" + s + "通话将按照" + sendCoin + "夜币/分钟的形式进行计费，是否继续？")
                            .setLeftText("取消")
                            .setRightText("继续")
                            .setRightClickListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The call is launched to the user's IM account id with the
                                    // server's call id, the per-minute price and the minute value.
                                    AVChatActivity.launch(getActivity(), userBean.getAccId(), callType, AVChatActivity.FROM_INTERNAL, callID, sendCoin, finalMinute);
                                }
                            }).build(getActivity()).show();
                }

                // Checked independently of the SUCCESS branch. The two codes cannot both match, so
                // at most one dialog appears.
                if (StringUtils.equals(json.getAsJsonObject().get("code").getAsString(), "NO_COIN")) {
                    new SimpleAlertDialog.Builder()
                            .setTitle("提示")
                            .setMessage("夜币不足")
                            .setLeftText("去充值")
                            .setRightText("取消")
                            .setLeftClickListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ARouter.getInstance().build("/user/Recharge").navigation();
                                }
                            }).build(getActivity()).show();
                }
            }
        });
    }

    /**
     * Sends the gift as an IM message carrying the gift image URL to the profile's account, then
     * plays the local gift animation with the same image.
     */
    @Override
    public void onGiftSelect(GiftBean bean) {
        IMManager.getInstance().sendGiftMsg(userBean.getAccId(), bean.getImageUrl());
        giftLayout.setUrl(bean.getImageUrl());
        giftLayout.start();
    }

    private void blackSomeone() {
        // The user id is appended to the path with no body. The response is read as a bare string,
        // and only "SUCCESS" shows the toast.
        ApiHelper.doPost("v1/users/block/" + userBean.getId(), new ApiProgressResultSubscriber(getActivity()) {
            @Override
            public void onResponse(JsonElement json) {
                if (StringUtils.equals(json.getAsString(), "SUCCESS")) {
                    ToastUtil.showShortToastSafe("拉黑成功");
                }
            }
        });
    }

    private void removeBlack() {
        // Same request and response pattern as blackSomeone, against the unblock path.
        ApiHelper.doPost("v1/users/unblock/" + userBean.getId(), new ApiProgressResultSubscriber(getActivity()) {
            @Override
            public void onResponse(JsonElement json) {
                if (StringUtils.equals(json.getAsString(), "SUCCESS")) {
                    ToastUtil.showShortToastSafe("移出成功");
                }
            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.user_activity_information;
    }
}
