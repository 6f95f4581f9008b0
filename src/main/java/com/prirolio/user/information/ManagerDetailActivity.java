/*
 * Shows one user's profile as a hireable manager: a header image with a blurred backdrop, personal
 * details, recent moments, visited bars, price, order count and rating. initView binds every view
 * and must run before initEvent, which paints whatever the routed extras supply and then fetches
 * the full profile by uid. When that response arrives it fills the remaining sections and
 * overwrites the price, order count and rating taken from the extras. informationBean and userBean
 * stay null until then, so follow, hire, gift, chat and the options sheet do nothing until the
 * profile has loaded. When the profile is the logged-in user's own, the follow and options buttons
 * are hidden and the hire button becomes an edit entry.
 */
package com.prirolio.user.information;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.user.UserManager;
import com.selvenor.utils.BitmapUtils;
import com.selvenor.utils.SPUtils;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.im.IMManager;
import com.prirolio.baseres.ui.ActionSheetDialog;
import com.prirolio.baseres.ui.gift.GiftBean;
import com.prirolio.baseres.ui.gift.GiftDialog;
import com.prirolio.baseres.ui.gift.GiftLayout;
import com.prirolio.baseres.ui.scrollView.ThreeScrollView;
import com.prirolio.baseres.util.BlurUtils;
import com.prirolio.user.R;
import com.prirolio.user.information.adapter.InformationDynamicGridAdapter;

import java.util.ArrayList;
import java.util.List;

import me.next.tagview.TagCloudView;

/**
 * ARouter opens this screen by this path. The profile request is built from the uid extra, and the
 * other extras only prefill the page until that request answers.
 */
@Route(path = "/user/ManagerDetail")
public class ManagerDetailActivity extends BaseActivity implements View.OnClickListener, GiftDialog.OnGiftSelectListener, ThreeScrollView.OnScrollChangeListener {

    private View actionBarLayout;
    private ImageView backIV;
    private ImageView mainIV;
    private ImageView blurBgIV;
    private ImageView followIV;
    private ImageView optionsIV;
    private View optionsLayout;
    private FrameLayout sendGiftLayout;
    private View notificationLayout;
    private View bottomLayout;
    private TextView priceTV;
    private TextView orderNumTV;
    private TextView hireTV;
    private TextView ageTV;
    private TextView constellationTV;
    private ImageView tagVipIV;
    private ImageView userIcon;
    private TextView userNickTV;
    private TextView userIntroduceTV;
    private TextView serviceTimeTV;
    private TextView serviceSkillTV;
    private SimpleRatingBar ratingRB;
    private TextView ratingTV;
    private View gotoEvaluateTV;
    private View dynamicListLayout;
    private View dynamicLayout;
    private RecyclerView dynamicRV;
    private TextView dynamicNumTV;
    private TextView noDynamicTV;
    private TextView countryTV;
    private TextView workTV;
    private TextView emotionTV;
    private TagCloudView tagView;
    private TextView noFootMarkTV;

    /**
     * 动画礼物
     */
    private GiftLayout giftLayout;

    /**
     * A non-empty url becomes the header image straight away, and setUserInfo then skips choosing
     * between cover and avatar.
     */
    @Autowired
    String url;
    @Autowired
    String uid;
    @Autowired
    String pricePerHour;
    @Autowired
    String orderNum;
    /**
     * Stays 0 when the caller passes no score, so the rating first shows 0 until setManagerData
     * replaces it.
     */
    @Autowired
    int scoreTotal;

    /**
     * Null until the profile response is parsed. The click handlers test it before doing anything
     * that needs the profile.
     */
    private UserInformationBean informationBean;
    /**
     * Set together with informationBean. checkMe and the scroll callback test it for null because
     * both can run before the response arrives.
     */
    private UserInformationBean.UserBean userBean;

    /**
     * Created in initView so its listener is ready early. It only learns the recipient id in
     * updateData.
     */
    private GiftDialog giftDialog;

    @Override
    public void initView() {
        super.initView();
        // The three children are added in this order. The scroll view reports the move from the
        // first to the second to onFirstScrollToSecondChange, which fades the backdrop.
        ThreeScrollView threeScrollView = obtainView(R.id.threeScrollView);
        threeScrollView.addChildView(obtainView(R.id.firstView));
        threeScrollView.addChildView(obtainView(R.id.holdUpView));
        threeScrollView.addChildView(obtainView(R.id.thirdView));
        threeScrollView.setOnScrollChangeListener(this);
        mainIV = obtainView(R.id.mainIV);
        blurBgIV = obtainView(R.id.blurBgIV);
        actionBarLayout = obtainView(R.id.actionBarLayout);
        backIV = obtainView(R.id.backIV);
        followIV = obtainView(R.id.followIV);
        optionsIV = obtainView(R.id.optionsIV);
        bottomLayout = obtainView(R.id.bottomLayout);
        priceTV = obtainView(R.id.priceTV);
        orderNumTV = obtainView(R.id.orderNumTV);
        hireTV = obtainView(R.id.hireTV);
        ageTV = obtainView(R.id.ageTV);
        tagVipIV = obtainView(R.id.tagVipIV);
        userIcon = obtainView(R.id.userIcon);
        userNickTV = obtainView(R.id.userNickTV);
        userIntroduceTV = obtainView(R.id.userIntroduceTV);
        optionsLayout = obtainView(R.id.optionsLayout);
        sendGiftLayout = obtainView(R.id.sendGiftLayout);
        notificationLayout = obtainView(R.id.notificationLayout);
        serviceTimeTV = obtainView(R.id.serviceTimeTV);
        serviceSkillTV = obtainView(R.id.serviceSkillTV);
        ratingRB = obtainView(R.id.ratingRB);
        ratingTV = obtainView(R.id.ratingTV);
        gotoEvaluateTV = obtainView(R.id.gotoEvaluateTV);
        dynamicLayout = obtainView(R.id.dynamicLayout);
        dynamicListLayout = obtainView(R.id.dynamicListLayout);
        dynamicRV = obtainView(R.id.dynamicRV);
        dynamicNumTV = obtainView(R.id.dynamicNumTV);
        noDynamicTV = obtainView(R.id.noDynamicTV);
        countryTV = obtainView(R.id.countryTV);
        workTV = obtainView(R.id.workTV);
        constellationTV = obtainView(R.id.constellationTV);
        emotionTV = obtainView(R.id.emotionTV);
        tagView = obtainView(R.id.tagView);
        noFootMarkTV = obtainView(R.id.noFootMarkTV);

        giftLayout = obtainView(R.id.giftLayout);
        // The dialog is created before any profile exists. Opening it is gated on informationBean
        // in onClick, so its uid is set by the time it can be shown.
        giftDialog = new GiftDialog(this);
        giftDialog.setOnGiftSelectListener(this);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // The mainIV transition name is set only when an image url was passed in, so the header
        // view is named for a shared-element transition only in that case.
        if (!TextUtils.isEmpty(url)) {
            setIcon(url);
            ViewCompat.setTransitionName(mainIV, "bgIV");
        }
        if (!TextUtils.isEmpty(orderNum)) {
            orderNumTV.setText(orderNum);
        }
        if (!TextUtils.isEmpty(pricePerHour)) {
            priceTV.setText("￥" + pricePerHour + "/小时");
        }
        // The extra prefills both the number and the stars. setManagerData later writes the server
        // score into the same two views.
        ratingTV.setText(String.valueOf(scoreTotal));
        ratingRB.setRating(scoreTotal);

        backIV.setOnClickListener(this);
        followIV.setOnClickListener(this);
        optionsIV.setOnClickListener(this);
        hireTV.setOnClickListener(this);
        gotoEvaluateTV.setOnClickListener(this);
        sendGiftLayout.setOnClickListener(this);
        notificationLayout.setOnClickListener(this);
        dynamicLayout.setOnClickListener(this);

        // updateData is asynchronous, so the guide overlay is added without waiting for the
        // profile.
        updateData();
        addGuideImage();

    }

    /**
     * Shows a guide overlay over the page until the user taps it once. The tap stores true under
     * SP_KEY_MANAGER_INFO in the SP_PROMPT_READ preferences. If the user leaves without tapping,
     * the overlay appears again on the next visit.
     */
    public void addGuideImage() {
        final SPUtils spUtils = new SPUtils("SP_PROMPT_READ");
        if (!spUtils.getBoolean("SP_KEY_MANAGER_INFO", false)) {
            final FrameLayout rootView = obtainView(R.id.containLayout);
            // Inflated with no parent, so the root attributes of the guide layout are not applied,
            // and addView later gives it the container's default params.
            final View floatView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.user_activity_manager_detail_guide, null);
            floatView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The flag is stored before the view is removed, so even if removal
                        // throws, the overlay will not come back next time. The exception itself
                        // is ignored.
                        spUtils.put("SP_KEY_MANAGER_INFO", true);
                        if (floatView != null) {
                            rootView.removeView(floatView);
                        }
                    } catch (Exception e) {
                    }
                }
            });
            try {
                rootView.addView(floatView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, for example after returning from another screen. Before the
        // profile has loaded, userBean is null and the call does nothing, and updateData calls it
        // again once the data is in.
        checkMe();
    }

    private void updateData() {
        // The path is the users info endpoint plus uid. The four setters below run in order, and
        // checkMe runs last so that it has the final say over the follow, options and hire
        // controls.
        ApiHelper.doGet("v1/users/info/" + uid, new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement json) {
                informationBean = new Gson().fromJson(json, new TypeToken<UserInformationBean>() {
                }.getType());
                userBean = informationBean.getUser();
                // Gifts sent through the dialog target this id, the profile's user id rather than
                // the IM account id.
                giftDialog.setUid(userBean.getId());
                setUserInfo();
                setBehaviorData();
                setManagerData();
                checkMe();
            }
        });
    }

    /**
     * Compares the profile's id with the logged-in uid. On a match it hides follow and options and
     * relabels hire; onClick makes the same comparison to send hire taps to the edit screen. It
     * never restores the controls when the ids differ.
     */
    private void checkMe() {
        if (userBean != null && TextUtils.equals(userBean.getId(), UserManager.getInstance().getUid())) {
            followIV.setVisibility(View.GONE);
            optionsIV.setVisibility(View.GONE);
            hireTV.setText(getString(R.string.user_edit_message));
        }
    }

    private void setUserInfo() {
        // The header source is chosen in this order: a non-empty url extra, then the cover, then
        // the avatar. For example, with no extra and an empty cover, the avatar fills both the
        // header and the user icon.
        if (TextUtils.isEmpty(url)) {
            if (TextUtils.isEmpty(userBean.getCover())) {
                setIcon(userBean.getAvatar());
            } else {
                setIcon(userBean.getCover());
            }
        }
        ImageLoaderManager.getInstance().displayImage(userBean.getAvatar(), userIcon);
        userNickTV.setText(userBean.getNickName());
        ageTV.setText(String.valueOf(userBean.getAge()));
        constellationTV.setText(userBean.getConstellation());
        if (userBean.getVip() != null) {
            // Levels 1, 2 and 3 select silver, gold and diamond badges. Any other level, or a
            // missing vip object, leaves the badge as the layout defines it.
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
        // Only an exact "male" gets the male background; any other value, including an empty one,
        // gets the female one.
        if (StringUtils.equals(userBean.getGender(), "male")) {
            ageTV.setBackgroundResource(R.drawable.tag_gender_male_18px);
        } else {
            ageTV.setBackgroundResource(R.drawable.tag_gender_female_18px);
        }
        // 0 shows the not-followed icon and any other value the followed one. clickFollow, by
        // contrast, treats only 1 as followed.
        if (informationBean.getIsFocus() == 0) {
            followIV.setImageResource(R.drawable.content_icon_follow);
        } else {
            followIV.setImageResource(R.drawable.content_icon_like_sel);
        }
        if (StringUtils.isSpace(userBean.getSignature())) {
            userIntroduceTV.setText(getString(R.string.user_sign_null));
        } else {
            userIntroduceTV.setText(userBean.getSignature());
        }
        countryTV.setText(StringUtils.isSpace(userBean.getHometown()) ? "保密" : userBean.getHometown());
        workTV.setText(StringUtils.isSpace(userBean.getOccupation()) ? "保密" : userBean.getOccupation());
        // Overwrites the value set a few lines above, replacing a blank constellation with the
        // same placeholder used for hometown, occupation and feeling.
        constellationTV.setText(StringUtils.isSpace(userBean.getConstellation()) ? "保密" : userBean.getConstellation());
        emotionTV.setText(StringUtils.isSpace(userBean.getFeeling()) ? "保密" : userBean.getFeeling());
    }

    private void setIcon(String url) {
        // The image is loaded as a center-cropped bitmap, with the same drawable used as
        // placeholder and error image. Only a delivered bitmap updates the views.
        Glide.with(this)
                .load(url)
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.avchat_call_bg)
                .error(R.drawable.avchat_call_bg)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (resource != null) {
                            mainIV.setImageBitmap(resource);
                            // The backdrop is a blurred copy of the same bitmap passed through
                            // BitmapUtils.coverColor with a translucent dark ARGB color. Its alpha
                            // is later driven by the scroll callback.
                            blurBgIV.setImageBitmap(BitmapUtils.coverColor(BlurUtils.blurBitmap(resource), Color.parseColor("#bb171619")));
                        }
                    }
                });
    }

    private void setBehaviorData() {
        UserInformationBean.FeedBean feedBean = informationBean.getFeed();
        // A count of 0 shows the empty text and hides the list, whatever images or text the feed
        // carries.
        if (feedBean.getCount() == 0) {
            noDynamicTV.setVisibility(View.VISIBLE);
            dynamicListLayout.setVisibility(View.GONE);
        } else {
            noDynamicTV.setVisibility(View.GONE);
            dynamicListLayout.setVisibility(View.VISIBLE);
            if (feedBean.getImages() != null && feedBean.getImages().size() > 0) {
                dynamicNumTV.setText(String.valueOf(feedBean.getCount()));
                dynamicRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                List<String> imgList = feedBean.getImages();
                // At most the first five images are shown. For 8 images, subList(0, 5) keeps
                // indices 0 to 4 as a view over the original list.
                if (feedBean.getImages().size() > 5) {
                    imgList = feedBean.getImages().subList(0, 5);
                }
                dynamicRV.setAdapter(new InformationDynamicGridAdapter(imgList));
            } else {
                // With no images but some text, the text is shown in place of the list through the
                // same view that otherwise shows the empty message.
                if (!StringUtils.isSpace(informationBean.getFeed().getText())) {
                    noDynamicTV.setVisibility(View.VISIBLE);
                    dynamicListLayout.setVisibility(View.GONE);
                    dynamicNumTV.setText(String.valueOf(feedBean.getCount()));
                    noDynamicTV.setText(informationBean.getFeed().getText());
                }
            }
        }

        // A non-zero count shows one tag per station name, in the order of getStations().
        if (informationBean.getFootMark().getCount() == 0) {
            tagView.setVisibility(View.GONE);
            noFootMarkTV.setVisibility(View.VISIBLE);
        } else {
            tagView.setVisibility(View.VISIBLE);
            noFootMarkTV.setVisibility(View.GONE);
            ArrayList tagList = new ArrayList<String>();
            for (UserInformationBean.FootMarkBean.StationsBean stationsBean : informationBean.getFootMark().getStations()) {
                tagList.add(stationsBean.getName());
            }
            tagView.setTags(tagList);
            tagView.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
                @Override
                public void onTagClick(int position) {
                    // The tap position indexes the same stations list the tags were built from, so
                    // tag order and list order must match. greenChannel sends this navigation past
                    // ARouter interceptors.
                    ARouter.getInstance().build("/bar/BarDetail").withString("BarId", informationBean.getFootMark().getStations().get(position).getId()).greenChannel().navigation();
                }
            });
        }
    }

    private void setManagerData() {
        // The server values replace what the extras prefilled. The price uses the same currency
        // and per-hour format, and the order count comes from serveTimes.
        UserInformationBean.LeaseeBean leaseeBean = informationBean.getLeasee();
        priceTV.setText("￥" + leaseeBean.getPricePerHour() + "/小时");
        orderNumTV.setText(String.valueOf(leaseeBean.getServeTimes()));
        serviceSkillTV.setText(leaseeBean.getTags().getSkill());
        serviceTimeTV.setText(leaseeBean.getTags().getTime());
        ratingRB.setRating(leaseeBean.getScore());
        ratingTV.setText(String.valueOf(leaseeBean.getScore()));
    }

    @Override
    public int setLayout() {
        return R.layout.user_act_manager_detail;
    }

    @Override
    public String getPageName() {
        // The page title this screen reports through getPageName.
        return "管家详情";
    }

    @Override
    public void onClick(View v) {
        // Back and follow are handled before the login check. clickFollow performs its own check.
        // The other taps need the loaded profile.
        if (v == backIV) {
            finish();
        } else if (v == followIV) {
            clickFollow();
        } else if (UserManager.getInstance().checkLogin() && informationBean != null) {
            if (v == optionsIV) {
                // The blacklist state is read from the IM client each time the sheet opens. Report
                // always comes first, followed by either unblock or block depending on that state.
                boolean isBlacked = NIMClient.getService(FriendService.class).isInBlackList(userBean.getId());
                ActionSheetDialog dialogBuilder = new ActionSheetDialog(this)
                        .addSheetItem("举报", ActionSheetDialog.SheetItemColor.Black,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        ARouter.getInstance().build("/user/UserReport").withString("uid", userBean.getId()).navigation();
                                    }
                                });
                if (isBlacked) {
                    dialogBuilder.addSheetItem("移出黑名单", ActionSheetDialog.SheetItemColor.Black,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    removeBlack();
                                }
                            });
                } else {
                    dialogBuilder.addSheetItem("加入黑名单", ActionSheetDialog.SheetItemColor.Black,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    blackSomeone();
                                }
                            });
                }
                dialogBuilder.builder().show();
            } else if (v == hireTV) {
                // This is the same self-check as checkMe. Your own profile opens the special edit
                // screen, and any other profile opens hiring with the leasee's price and id.
                if (TextUtils.equals(userBean.getId(), UserManager.getInstance().getUid())) {
                    ARouter.getInstance().build("/user/SpecialEdit").navigation();
                } else {
                    ARouter.getInstance().build("/bar/HireManager")
                            .withFloat("pricePerHour", informationBean.getLeasee().getPricePerHour())
                            .withString("roleId", informationBean.getLeasee().getId()).navigation();
                }

            } else if (v == gotoEvaluateTV) {
                // Evaluations are looked up by the leasee id, not the user id.
                ARouter.getInstance().build("/user/EvaluationManage").withString("id", informationBean.getLeasee().getId()).navigation();
            } else if (v == sendGiftLayout) {
                //礼物
                giftDialog.show();
            } else if (v == notificationLayout) {
                // Chat uses the IM account id and shows the nickname as the session title.
                IMManager.getInstance().startPrivateSessionWithTitle(this, userBean.getAccId(), userBean.getNickName());
            } else if (v == dynamicLayout) {
                // The moment list is opened for this user's id with type 0. greenChannel sends
                // this navigation past interceptors.
                ARouter.getInstance().build("/social/MomentList").withInt("type", 0).withString("uid", userBean.getId()).greenChannel().navigation();
            }
        }
    }


    private void clickFollow() {
        if (UserManager.getInstance().checkLogin() && informationBean != null) {
            // Disabled while the request is in flight to stop double toggles. It is re-enabled on
            // any response or error.
            followIV.setClickable(false);
            // The current state decides the request. 1 sends a cancel with focus_id, and anything
            // else sends a follow with focus_list, each with a JSON body built by joining strings
            // around the user id.
            if (informationBean.getIsFocus() == 1) {
                ApiHelper.doPost("v1/focus/cancel", ApiHelper.CreateBody("{\"focus_id\":\"" + userBean.getId() + "\"}"), new ApiResultSubscriber() {
                    @Override
                    public void onResponse(JsonElement jsonElement) {
                        // Only a "SUCCESS" string changes the icon and the local flag. Any other
                        // answer leaves both as they were and just makes the button clickable
                        // again.
                        if (TextUtils.equals("SUCCESS", jsonElement.getAsString())) {
                            followIV.setImageResource(R.drawable.content_icon_follow);
                            informationBean.setIsFocus(0);
                        }
                        followIV.setClickable(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        followIV.setClickable(true);
                    }
                });
            } else {
                ApiHelper.doPost("v1/focus", ApiHelper.CreateBody("{\"focus_list\":\"" + userBean.getId() + "\"}"), new ApiResultSubscriber() {
                    @Override
                    public void onResponse(JsonElement jsonElement) {
                        // On success the local flag becomes 1, so the next tap takes the cancel
                        // branch above.
                        if (TextUtils.equals("SUCCESS", jsonElement.getAsString())) {
                            followIV.setImageResource(R.drawable.content_icon_like_sel);
                            informationBean.setIsFocus(1);
                        }
                        followIV.setClickable(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        followIV.setClickable(true);
                    }
                });
            }
        }
    }

    /**
     * Posts the block request with a progress subscriber and shows a toast only on "SUCCESS". It
     * does not touch the IM client's blacklist, which the options sheet reads to choose between
     * block and unblock.
     */
    private void blackSomeone() {
        ApiHelper.doPost("v1/users/block/" + userBean.getId(), new ApiProgressResultSubscriber(this) {
            @Override
            public void onResponse(JsonElement jsonElement) {
                if (StringUtils.equals(jsonElement.getAsString(), "SUCCESS")) {
                    ToastUtil.showShortToastSafe("拉黑成功");
                }
            }
        });
    }

    private void removeBlack() {
        // Mirrors blackSomeone through the unblock endpoint, with the same rule that only a
        // "SUCCESS" string shows a toast.
        ApiHelper.doPost("v1/users/unblock/" + userBean.getId(), new ApiProgressResultSubscriber(this) {
            @Override
            public void onResponse(JsonElement jsonElement) {
                if (StringUtils.equals(jsonElement.getAsString(), "SUCCESS")) {
                    ToastUtil.showShortToastSafe("移出成功");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onGiftSelect(GiftBean bean) {
        // The gift goes out as an IM message to the profile's account id. The animation below
        // plays straight after the send call and does not wait for a result.
        IMManager.getInstance().sendGiftMsg(userBean.getAccId(), bean.getImageUrl());
        //发送完礼物后，当前界面进行礼物显示
        giftLayout.setUrl(bean.getImageUrl());
        giftLayout.start();

    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {

    }

    /**
     * Maps the scroll progress between standardSpace and limitSpace to an alpha value. For
     * example, with standardSpace 0.2 and limitSpace 0.6, a percent of 0.4 gives 0.2 / 0.4 = 0.5.
     * The value is 0 at standardSpace and 1 at limitSpace.
     */
    @Override
    public void onFirstScrollToSecondChange(float percent, float standardSpace, float limitSpace) {
        float alpha = (percent - standardSpace) / (limitSpace - standardSpace);
        blurBgIV.setAlpha(alpha);
        // On your own profile the hidden options layout keeps its alpha; until the profile loads,
        // the layout follows the scroll.
        if (userBean == null || !TextUtils.equals(userBean.getId(), UserManager.getInstance().getUid())) {
            optionsLayout.setAlpha(alpha);
        }
    }
}
