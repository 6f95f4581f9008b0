/*
 * Fragment that builds a profile page for a hireable user from a JSON string in its arguments, and
 * sends the page's buttons to follow, block, report, hire, review, gift, chat and moment-list
 * actions. initView binds the views and creates the gift dialog. initEvent then wires the click
 * listeners and calls updateData, which parses the argument and fills the header, activity and
 * hire sections in that order; each filler reads the informationBean and userBean fields that
 * updateData sets. Follow and block actions post to the API and act only on a SUCCESS reply.
 * Scrolling from the first pane to the second fades in the blurred backdrop and the options bar.
 */
package com.prirolio.user.information;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.base.BasicFragment;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.user.UserManager;
import com.selvenor.utils.BitmapUtils;
import com.selvenor.utils.ConvertUtils;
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
 * The fragment registers itself as the click listener for its buttons, the selection listener of
 * its gift dialog and the scroll listener of the three-pane scroll view, so all of those callbacks
 * land in the methods below.
 */
public class ManagerInfoFragment extends BasicFragment implements View.OnClickListener, GiftDialog.OnGiftSelectListener, ThreeScrollView.OnScrollChangeListener {

    private FrameLayout sendGiftLayout;
    private ImageView backIV;
    private View notificationLayout;
    private ImageView mainIV;
    private ImageView blurBgIV;
    private View optionsLayout;
    private ImageView optionsIV;
    private ImageView followIV;
    private View actionBarLayout;
    private View bottomLayout;

    private TextView priceTV;
    private TextView orderNumTV;
    private TextView hireTV;

    private TextView ageTV;
    private ImageView tagVipIV;
    private ImageView userIcon;
    private TextView userNickTV;
    private TextView userIntroduceTV;

    private TextView serviceTimeTV;
    private TextView serviceSkillTV;
    private SimpleRatingBar ratingRB;
    private TextView ratingTV;
    private View gotoEvaluateTV;

    private TextView dynamicNumTV;
    private TextView noDynamicTV;
    private RecyclerView dynamicRV;

    private View dynamicLayout;
    private View dynamicListLayout;

    private TextView noFootMarkTV;
    private TagCloudView tagView;

    private TextView countryTV;
    private TextView workTV;
    private TextView constellationTV;
    private TextView emotionTV;

    /**
     * Parsed page data, set only when updateData finds a non-empty infoBean argument; the fillers
     * and most click branches assume it and userBean are already set.
     */
    private UserInformationBean informationBean;
    /**
     * User section of informationBean, kept so that click handlers, onResume and the scroll
     * callback can compare its id with the logged-in uid.
     */
    private UserInformationBean.UserBean userBean;

    private GiftLayout giftLayout;
    /**
     * Created once in initView with this fragment as its listener; updateData later gives it the
     * viewed user's id.
     */
    private GiftDialog giftDialog;

    @Override
    public int setLayout() {
        return R.layout.user_act_manager_detail;
    }

    @Override
    public void initView() {
        // The three panes are added in display order, and this fragment, registered below,
        // receives onFirstScrollToSecondChange to fade the backdrop.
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

        // getActivity() must be non-null here, so initView has to run while the fragment is
        // attached.
        giftDialog = new GiftDialog(getActivity());
        giftDialog.setOnGiftSelectListener(this);
    }

    @Override
    public void initEvent() {
        backIV.setOnClickListener(this);
        followIV.setOnClickListener(this);
        optionsIV.setOnClickListener(this);
        hireTV.setOnClickListener(this);
        gotoEvaluateTV.setOnClickListener(this);
        sendGiftLayout.setOnClickListener(this);
        notificationLayout.setOnClickListener(this);
        dynamicLayout.setOnClickListener(this);
        // Listeners are set before the data is filled, and the guide overlay is added last so it
        // becomes the topmost child of containLayout.
        updateData();

        addGuideImage();
    }

    @Override
    public void onResume() {
        super.onResume();

        // userBean is null here only if updateData found no argument. On the user's own profile,
        // follow and options are hidden and the hire button becomes an edit entry; onClick repeats
        // the same id test to open the edit screen.
        if (userBean != null) {
            if (TextUtils.equals(userBean.getId(), UserManager.getInstance().getUid())) {
                followIV.setVisibility(View.GONE);
                optionsIV.setVisibility(View.GONE);
                hireTV.setText(getString(R.string.user_edit_message));
            }
        }
    }

    // Shows the guide overlay until the user has tapped it away once.
    public void addGuideImage() {

        // isRead is true once the guide has been dismissed, so the overlay is added only while it
        // is false.
        final SPUtils spUtils = new SPUtils("SP_PROMPT_READ");
        final Boolean isRead = spUtils.getBoolean("SP_KEY_MANAGER_INFO", false);

        if (!isRead) {
            final FrameLayout rootView = obtainView(R.id.containLayout);
            final View floatView;

            // The layout is inflated with a null parent, so the XML root's layout params are
            // dropped, and FrameLayout's default params (match parent both ways) apply when it is
            // added.
            floatView = LayoutInflater.from(getActivity().getApplicationContext())
                    .inflate(R.layout.user_activity_manager_detail_guide, null);

            // The flag is stored before the view is removed, so the guide stays dismissed even if
            // removal throws; any exception is discarded.
            floatView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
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

    /**
     * Builds params for a small non-focusable window pinned to the top-right corner and inset 15
     * dp on each axis; the window type is TYPE_PHONE from API 24 (N) up and TYPE_TOAST below that.
     */
    private WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.END | Gravity.TOP;
        params.x = ConvertUtils.dp2px(15);
        params.y = ConvertUtils.dp2px(15);
        return params;

    }


    /**
     * getArguments() must be non-null. The infoBean string is deserialized with Gson into
     * UserInformationBean; if it is empty or missing, both bean fields stay null and nothing is
     * filled. The gift dialog gets the user id before any filler runs.
     */
    private void updateData() {

        String infoBean = getArguments().getString("infoBean");
        if (!TextUtils.isEmpty(infoBean)) {
            informationBean = new Gson().fromJson(infoBean, new TypeToken<com.prirolio.user.information
                    .UserInformationBean>() {
            }.getType());
            userBean = informationBean.getUser();

            giftDialog.setUid(userBean.getId());

            setUserInfo();
            setBehaviorData();
            setManagerData();
        }

    }

    /**
     * The cover image, or the avatar when the cover is empty, feeds both the large image and the
     * blurred backdrop; the avatar alone goes to the small icon.
     */
    private void setUserInfo() {

        if (TextUtils.isEmpty(userBean.getCover())) {
            setIcon(userBean.getAvatar());
        } else {
            setIcon(userBean.getCover());
        }

        ImageLoaderManager.getInstance().displayImage(userBean.getAvatar(), userIcon);

        userNickTV.setText(userBean.getNickName());

        ageTV.setText(String.valueOf(userBean.getAge()));

        // The constellation is set again at the end of this method with a placeholder fallback,
        // and that later value is the one shown.
        constellationTV.setText(userBean.getConstellation());

        if (userBean.getVip() != null) {
            // Levels 1, 2 and 3 map to silver, gold and diamond badges; any other level, or a null
            // vip, leaves the badge image as the layout had it.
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
                default:
                    break;
            }
        }

        // Any gender value other than "male" gets the female tag background.
        if (StringUtils.equals(userBean.getGender(), "male")) {
            ageTV.setBackgroundResource(R.drawable.tag_gender_male_18px);
        } else {
            ageTV.setBackgroundResource(R.drawable.tag_gender_female_18px);
        }

        // An isFocus of 0 shows the follow icon and any other value shows the followed icon;
        // clickFollow reads the same field and sends a cancel only for 1.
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

        // Wherever StringUtils.isSpace reports the field as blank, the same fixed placeholder text
        // is shown instead.
        countryTV.setText(StringUtils.isSpace(userBean.getHometown()) ? "保密" : userBean.getHometown());
        workTV.setText(StringUtils.isSpace(userBean.getOccupation()) ? "保密" : userBean.getOccupation());
        constellationTV.setText(StringUtils.isSpace(userBean.getConstellation()) ? "保密" : userBean.getConstellation());
        emotionTV.setText(StringUtils.isSpace(userBean.getFeeling()) ? "保密" : userBean.getFeeling());
    }

    /**
     * The bitmap goes to mainIV, and a blurred copy covered with the colour #bb171619 (alpha 0xbb
     * over #171619) goes to blurBgIV, whose alpha the scroll callback then drives; a null resource
     * changes neither view.
     */
    private void setIcon(String url) {
        Glide.with(this).load(url).asBitmap().centerCrop().placeholder(R.drawable.avchat_call_bg).error
                (R.drawable.avchat_call_bg).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                if (resource != null) {
                    mainIV.setImageBitmap(resource);
                    blurBgIV.setImageBitmap(BitmapUtils.coverColor(BlurUtils.blurBitmap(resource), Color.parseColor
                            ("#bb171619")));
                }
            }
        });
    }

    /**
     * Fills the moments and footprint sections. With zero moments only the empty text shows; with
     * images, the count and the first few images appear; with no images but non-blank text, the
     * empty-text view is reused to show that text.
     */
    private void setBehaviorData() {

        UserInformationBean.FeedBean feedBean = informationBean.getFeed();

        if (feedBean.getCount() == 0) {
            noDynamicTV.setVisibility(View.VISIBLE);
            dynamicListLayout.setVisibility(View.GONE);
        } else {
            noDynamicTV.setVisibility(View.GONE);
            dynamicListLayout.setVisibility(View.VISIBLE);

            List<String> imgList = feedBean.getImages();

            // The horizontal list shows at most five thumbnails: 8 images give subList(0, 5),
            // while dynamicNumTV still shows the full feed count.
            if (imgList != null && imgList.size() > 0) {
                dynamicNumTV.setText(String.valueOf(feedBean.getCount()));
                dynamicRV.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,
                        false));

                dynamicRV.setAdapter(new InformationDynamicGridAdapter(imgList.size() > 5 ? imgList
                        .subList(0, 5) : imgList));
            } else {

                // With no images and blank text, the visibility set above stays, so the list
                // layout is shown without an adapter.
                if (!StringUtils.isSpace(informationBean.getFeed().getText())) {
                    noDynamicTV.setVisibility(View.VISIBLE);
                    dynamicListLayout.setVisibility(View.GONE);
                    dynamicNumTV.setText(String.valueOf(feedBean.getCount()));
                    noDynamicTV.setText(informationBean.getFeed().getText());
                }
            }
        }

        // A count of 0 hides the tag cloud. Otherwise there is one tag per station name, in
        // station order, which lets a click position index straight back into getStations() for
        // the bar id.
        if (informationBean.getFootMark().getCount() == 0) {
            tagView.setVisibility(View.GONE);
            noFootMarkTV.setVisibility(View.VISIBLE);
        } else {
            tagView.setVisibility(View.VISIBLE);
            noFootMarkTV.setVisibility(View.GONE);

            ArrayList<String> tagList = new ArrayList<>();

            for (UserInformationBean.FootMarkBean.StationsBean stationsBean : informationBean.getFootMark()
                    .getStations()) {
                tagList.add(stationsBean.getName());
            }

            tagView.setTags(tagList);

            tagView.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
                @Override
                public void onTagClick(int position) {
                    // greenChannel makes ARouter skip its interceptors for this navigation.
                    ARouter.getInstance()
                            .build("/bar/BarDetail")
                            .withString("BarId", informationBean.getFootMark().getStations().get(position).getId())
                            .greenChannel()
                            .navigation();
                }
            });
        }
    }

    /**
     * The price is a float appended as is between a currency prefix and a per-hour suffix, so a
     * price of 50 renders as 50.0. The score sets both the star bar and the number text.
     */
    private void setManagerData() {

        UserInformationBean.LeaseeBean leaseeBean = informationBean.getLeasee();

        priceTV.setText("￥" + leaseeBean.getPricePerHour() + "/小时");
        orderNumTV.setText(String.valueOf(leaseeBean.getServeTimes()));

        serviceSkillTV.setText(leaseeBean.getTags().getSkill());
        serviceTimeTV.setText(leaseeBean.getTags().getTime());

        ratingRB.setRating(leaseeBean.getScore());
        ratingTV.setText(String.valueOf(leaseeBean.getScore()));
    }

    /**
     * Picks the branch by view identity, and each branch returns, so at most one runs. Back and
     * follow come before the login check (clickFollow checks login itself); every later branch is
     * skipped when checkLogin() is false.
     */
    @Override
    public void onClick(View v) {

        if (v == backIV) {
            getActivity().finish();
            return;
        }

        if (v == followIV) {
            clickFollow();
            return;
        }

        if (!UserManager.getInstance().checkLogin())
            return;

        if (v == optionsIV) {

            // Blacklist state is read from the NIM friend service at click time, so the sheet
            // offers report plus either add or remove, never both.
            boolean isBlacked = NIMClient.getService(FriendService.class).isInBlackList(userBean.getId());

            ActionSheetDialog dialogBuilder = new ActionSheetDialog(getActivity())
                    .addSheetItem("举报", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog
                            .OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            ARouter.getInstance().build("/user/UserReport")
                                    .withString("uid", userBean.getId())
                                    .navigation();
                        }
                    });

            if (isBlacked) {
                dialogBuilder.addSheetItem("移出黑名单", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog
                        .OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        removeBlack();
                    }
                });
            } else {
                dialogBuilder.addSheetItem("加入黑名单", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog
                        .OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        blackSomeone();
                    }
                });
            }

            // builder() has to be called on the configured sheet before show().
            dialogBuilder.builder().show();

            return;
        }

        if (v == hireTV) {
            // Same own-profile test as onResume: one's own page opens the edit screen, and any
            // other page opens hiring with the leasee's hourly price and id.
            if (TextUtils.equals(userBean.getId(), UserManager.getInstance().getUid())) {
                ARouter.getInstance().build("/user/SpecialEdit").navigation();
            } else {
                ARouter.getInstance().build("/bar/HireManager")
                        .withFloat("pricePerHour", informationBean.getLeasee().getPricePerHour())
                        .withString("roleId", informationBean.getLeasee().getId())
                        .navigation();
            }

            return;
        }

        if (v == gotoEvaluateTV) {
            ARouter.getInstance().build("/user/EvaluationManage")
                    .withString("id", informationBean.getLeasee().getId())
                    .navigation();
            return;
        }

        if (v == sendGiftLayout) {
            // The dialog opens only once the page data has been loaded.
            if (informationBean != null)
                giftDialog.show();

            return;
        }

        if (v == notificationLayout) {
            // The chat uses the user's IM account id, not the profile id, with the nickname as the
            // session title.
            IMManager.getInstance().startPrivateSessionWithTitle(getActivity(), userBean.getAccId(), userBean
                    .getNickName());

            return;
        }

        if (v == dynamicLayout) {
            // Type 0 together with this user's uid opens that user's moment list.
            ARouter.getInstance()
                    .build("/social/MomentList")
                    .withInt("type", 0)
                    .withString("uid", userBean.getId())
                    .greenChannel()
                    .navigation();
            return;
        }

    }

    /**
     * The follow button is disabled while a request is in flight to block duplicate posts. It is
     * re-enabled on any response and on error.
     */
    private void clickFollow() {
        if (UserManager.getInstance().checkLogin()) {
            followIV.setClickable(false);
            // An isFocus of 1 posts a cancel with focus_id; any other value posts a follow with
            // focus_list holding the single id, e.g. id 42 gives {"focus_list":"42"}.
            if (informationBean.getIsFocus() == 1) {
                ApiHelper.doPost("v1/focus/cancel", ApiHelper.CreateBody("{\"focus_id\":\"" + userBean.getId() +
                                "\"}"), new ApiResultSubscriber() {
                            @Override
                            public void onResponse(JsonElement json) {
                                // Only a "SUCCESS" string flips the icon and the local isFocus;
                                // any other reply leaves both unchanged, so the next tap sends the
                                // same request again.
                                if (TextUtils.equals("SUCCESS", json.getAsString())) {
                                    followIV.setImageResource(R.drawable.content_icon_follow);
                                    informationBean.setIsFocus(0);
                                }
                                followIV.setClickable(true);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // The base error handling runs first, then the button is
                                // re-enabled so the user can retry.
                                super.onError(throwable);
                                followIV.setClickable(true);
                            }
                        }
                );
            } else {
                ApiHelper.doPost("v1/focus", ApiHelper.CreateBody("{\"focus_list\":\"" + userBean.getId() + "\"}"),
                        new ApiResultSubscriber() {
                            @Override
                            public void onResponse(JsonElement json) {
                                if (TextUtils.equals("SUCCESS", json.getAsString())) {
                                    followIV.setImageResource(R.drawable.content_icon_like_sel);
                                    informationBean.setIsFocus(1);
                                }
                                followIV.setClickable(true);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                super.onError(throwable);
                                followIV.setClickable(true);
                            }
                        }
                );
            }
        }
    }

    /**
     * Puts the user id in the request path; the activity is handed to ApiProgressResultSubscriber.
     * Only a SUCCESS reply shows a toast. The NIM blacklist that the options sheet reads is not
     * touched here.
     */
    private void blackSomeone() {
        ApiHelper.doPost("v1/users/block/" + userBean.getId(), new ApiProgressResultSubscriber(getActivity()) {
            @Override
            public void onResponse(JsonElement json) {
                if (StringUtils.equals(json.getAsString(), "SUCCESS"))
                    ToastUtil.showShortToastSafe("拉黑成功");
            }
        });
    }

    /**
     * Mirror of blackSomeone for the unblock endpoint, again with a toast only on a SUCCESS reply.
     */
    private void removeBlack() {
        ApiHelper.doPost("v1/users/unblock/" + userBean.getId(), new ApiProgressResultSubscriber(getActivity()) {
            @Override
            public void onResponse(JsonElement json) {
                if (StringUtils.equals(json.getAsString(), "SUCCESS"))
                    ToastUtil.showShortToastSafe("移出成功");
            }
        });
    }

    /**
     * Called by giftDialog. It sends a gift IM message carrying the gift image url to the user's
     * IM account, then plays the gift animation locally with the same url.
     */
    @Override
    public void onGiftSelect(GiftBean bean) {
        IMManager.getInstance().sendGiftMsg(userBean.getAccId(), bean.getImageUrl());

        giftLayout.setUrl(bean.getImageUrl());
        giftLayout.start();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {

    }

    @Override
    public void onFirstScrollToSecondChange(float nowY, float startY, float endY) {
        // value is the progress from startY to endY: with startY 0, endY 400 and nowY 100 it is
        // 0.25, so the backdrop is a quarter opaque.
        float value = (nowY - startY) / (endY - startY);
        blurBgIV.setAlpha(value);
        // The options bar fades in only on another user's profile, which matches onResume hiding
        // its buttons on one's own.
        if (!TextUtils.equals(userBean.getId(), UserManager.getInstance().getUid()))
            optionsLayout.setAlpha(value);
    }

}
