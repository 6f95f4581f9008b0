/*
 * Shows a user's profile page. It is built from a JSON string passed in the fragment arguments
 * under "infoBean", and covers personal details, photos and videos, feed, footmarks, visitors,
 * received gifts and a paid-service section. initView binds the views and creates the gift dialog.
 * initEvent then builds the call/hire dialog presenter, parses the JSON, fills each section, adds
 * a one-time guide overlay and starts a loop that swaps two service-info panels every 2.5 seconds.
 * Clicks either open other screens through ARouter or post to the API to follow, block or start a
 * call. The presenter calls back into onVideoClick, onAudioClick and onHireClick, and most
 * handlers read the informationBean and userBean that updateData parsed.
 */
package com.prirolio.user.information;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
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
import com.prirolio.baseres.im.avchat.activity.AVChatActivity;
import com.prirolio.baseres.ui.ActionSheetDialog;
import com.prirolio.baseres.ui.SimpleAlertDialog;
import com.prirolio.baseres.ui.gift.GiftBean;
import com.prirolio.baseres.ui.gift.GiftDialog;
import com.prirolio.baseres.ui.gift.GiftLayout;
import com.prirolio.baseres.ui.scrollView.ThreeScrollView;
import com.prirolio.baseres.util.BlurUtils;
import com.prirolio.user.R;
import com.prirolio.user.gift.GiftListAdapter;
import com.prirolio.user.information.adapter.AvatarListAdapter;
import com.prirolio.user.information.adapter.InformationDynamicGridAdapter;
import com.prirolio.user.information.adapter.StoreListAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.next.tagview.TagCloudView;

/**
 * Acts as its own click, gift-selection, scroll, dialog-button and key listener, so all user
 * interaction is routed back into methods of this class.
 */
public class ManagerAndCallerFragment extends BasicFragment
        implements View.OnClickListener, GiftDialog.OnGiftSelectListener, ThreeScrollView.OnScrollChangeListener,
                   DialogViewPresenter.OnViewClickListener, View.OnKeyListener {

    private FrameLayout containLayout;
    private View managerServiceInfoLayout, callerServiceInfoLayout;
    private ImageView mainIV, blurBgIV, backIV, followIV, optionsIV;
    private TextView audioCostTV, videoCostTV, mediaChatTV, priceTV, orderNumTV, ageTV, userNickTV,
            userIntroduceTV, serviceTimeTV, serviceSkillTV;
    private ImageView tagVipIV, userIcon;
    private View optionsLayout;
    private FrameLayout sendGiftLayout;
    private View notificationLayout;
    private TextView connectNumTV, connectRateTV;
    private SimpleRatingBar ratingRB;
    private TextView ratingTV;
    private View gotoEvaluateTV;
    private View dynamicLayout, dynamicListLayout;
    private RecyclerView dynamicRV;
    private TextView noDynamicTV, dynamicNumTV;
    private View pictureLayout, pictureListLayout, videoLayout, videoListLayout;
    private TextView pictureNullTV, pictureNumTV;
    private RecyclerView pictureRV;
    private TextView videoNullTV, videoNumTV;
    private RecyclerView videoRV;
    private TextView countryTV, workTV, constellationTV, emotionTV;
    private View seeCameLayout;
    private RecyclerView cameList;
    private TagCloudView tagView;
    private TextView noFootMarkTV;
    private View seeGiftLayout;
    private RecyclerView giftRV;
    /**
     * Created in initView before updateData runs, because updateData hands it the profile's user
     * id; the gift it reports comes back through onGiftSelect.
     */
    private GiftDialog giftDialog;

    /**
     * Stays null unless the arguments hold a non-empty "infoBean" string; updateData fills it
     * once, and clickFollow later writes its follow flag.
     */
    private UserInformationBean informationBean;
    /**
     * Points at informationBean's user. Comparing its id with the logged-in uid decides whether
     * the page shows the viewer's own profile.
     */
    private UserInformationBean.UserBean userBean;


    @Override
    public int setLayout() {
        return R.layout.user_act_manager_and_caller;
    }

    /**
     * Looks up every view once; later methods use these fields instead of searching the layout
     * again.
     */
    @Override
    public void initView() {
        // The four children are registered in layout order; the scroll view reports movement
        // between the first two through onFirstScrollToSecondChange.
        ThreeScrollView threeScrollView = obtainView(R.id.threeScrollView);
        threeScrollView.addChildView(obtainView(R.id.firstView));
        threeScrollView.addChildView(obtainView(R.id.holdUpView));
        threeScrollView.addChildView(obtainView(R.id.thirdView));
        threeScrollView.addChildView(obtainView(R.id.forthView));
        threeScrollView.setOnScrollChangeListener(this);

        containLayout = obtainView(R.id.containLayout);
        managerServiceInfoLayout = obtainView(R.id.managerServiceInfoLayout);
        callerServiceInfoLayout = obtainView(R.id.callerServiceInfoLayout);
        mainIV = obtainView(R.id.mainIV);
        blurBgIV = obtainView(R.id.blurBgIV);
        backIV = obtainView(R.id.backIV);
        followIV = obtainView(R.id.followIV);
        optionsIV = obtainView(R.id.optionsIV);
        audioCostTV = obtainView(R.id.audioCostTV);
        videoCostTV = obtainView(R.id.videoCostTV);
        mediaChatTV = obtainView(R.id.mediaChatTV);
        priceTV = obtainView(R.id.priceTV);
        orderNumTV = obtainView(R.id.orderNumTV);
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
        connectNumTV = obtainView(R.id.connectNumTV);
        connectRateTV = obtainView(R.id.connectRateTV);
        ratingRB = obtainView(R.id.ratingRB);
        ratingTV = obtainView(R.id.ratingTV);
        gotoEvaluateTV = obtainView(R.id.gotoEvaluateTV);
        dynamicLayout = obtainView(R.id.dynamicLayout);
        dynamicListLayout = obtainView(R.id.dynamicListLayout);
        dynamicRV = obtainView(R.id.dynamicRV);
        dynamicNumTV = obtainView(R.id.dynamicNumTV);
        noDynamicTV = obtainView(R.id.noDynamicTV);
        pictureLayout = obtainView(R.id.pictureLayout);
        pictureNullTV = obtainView(R.id.pictureNullTV);
        pictureListLayout = obtainView(R.id.pictureListLayout);
        pictureRV = obtainView(R.id.pictureRV);
        pictureNumTV = obtainView(R.id.pictureNumTV);
        videoLayout = obtainView(R.id.videoLayout);
        videoNullTV = obtainView(R.id.videoNullTV);
        videoListLayout = obtainView(R.id.videoListLayout);
        videoRV = obtainView(R.id.videoRV);
        videoNumTV = obtainView(R.id.videoNumTV);
        countryTV = obtainView(R.id.countryTV);
        workTV = obtainView(R.id.workTV);
        constellationTV = obtainView(R.id.constellationTV);
        emotionTV = obtainView(R.id.emotionTV);
        cameList = obtainView(R.id.cameList);
        seeCameLayout = obtainView(R.id.seeCameLayout);
        tagView = obtainView(R.id.tagView);
        noFootMarkTV = obtainView(R.id.noFootMarkTV);
        seeGiftLayout = obtainView(R.id.seeGiftLayout);
        giftRV = obtainView(R.id.giftRV);
        // Built here, before initEvent, so updateData can call setUid on it without a null check.
        giftDialog = new GiftDialog(getActivity());
        giftDialog.setOnGiftSelectListener(this);
        // Holds the gift animation played by onGiftSelect; the field itself is declared near the
        // end of the class.
        giftLayout = obtainView(R.id.giftLayout);
    }

    /**
     * Order matters: initDialogView must create dialogViewPresenter before updateData, because
     * setUserInfo and setManagerData call into it.
     */
    @Override
    public void initEvent() {
        initDialogView();
        updateData();
        addGuideImage();
        // Schedules the first panel swap 2.5 seconds after setup; the runnable reschedules itself
        // from then on.
        handler.postDelayed(myRunnable, 2500);
        backIV.setOnClickListener(this);
        followIV.setOnClickListener(this);
        optionsIV.setOnClickListener(this);
        mediaChatTV.setOnClickListener(this);
        gotoEvaluateTV.setOnClickListener(this);
        sendGiftLayout.setOnClickListener(this);
        notificationLayout.setOnClickListener(this);
        pictureLayout.setOnClickListener(this);
        videoLayout.setOnClickListener(this);
        dynamicLayout.setOnClickListener(this);
        seeCameLayout.setOnClickListener(this);
        seeGiftLayout.setOnClickListener(this);
    }

    /**
     * Created when the fragment is constructed, so it posts to that thread's looper, where the
     * panel views are touched.
     */
    private Handler handler = new Handler();
    /**
     * Swaps the two service-info panels with slide animations and re-posts itself, so the swap
     * repeats every 2500 ms until onDestroyView removes it.
     */
    private Runnable myRunnable = new Runnable() {
        @Override
        public void run() {
            // Moves from 0 to 1.0 of the parent's height on the Y axis, sliding a panel down and
            // out over 1000 ms; the next animation moves from -1.0 to 0, sliding a panel in from
            // above.
            Animation bottomOutAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
                    , Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
            bottomOutAnimation.setDuration(1000);
            Animation topInAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
                    , Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
            topInAnimation.setDuration(1000);
            // The flag starts false, so the first run takes the else branch: the caller panel
            // slides in and the manager panel slides out, and the next run reverses that.
            if (showCallerServiceInfo) {
                callerServiceInfoLayout.setAnimation(bottomOutAnimation);
                managerServiceInfoLayout.setAnimation(topInAnimation);
                callerServiceInfoLayout.setVisibility(View.GONE);
                managerServiceInfoLayout.setVisibility(View.VISIBLE);
                showCallerServiceInfo = false;
            } else {
                callerServiceInfoLayout.setAnimation(topInAnimation);
                managerServiceInfoLayout.setAnimation(bottomOutAnimation);
                callerServiceInfoLayout.setVisibility(View.VISIBLE);
                managerServiceInfoLayout.setVisibility(View.GONE);
                showCallerServiceInfo = true;
            }
            // Reposts from inside run, which keeps the cycle going with no separate timer.
            handler.postDelayed(this, 2500);
        }
    };
    /**
     * True while the caller panel is the one shown by the last swap; its default of false selects
     * the caller panel for the first swap.
     */
    private boolean showCallerServiceInfo;


    /**
     * Shows the guide overlay until the user taps it. The "read" flag is stored only on that tap,
     * so an overlay left untapped comes back the next time this runs.
     */
    public void addGuideImage() {
        final SPUtils spUtils = new SPUtils("SP_PROMPT_READ");
        boolean isRead = spUtils.getBoolean("SP_KEY_CALLER_INFO", false);
        if (!isRead) {
            // Inflated with no parent, so the root's layout params are dropped.
            // FrameLayout.addView then gives it match-parent default params, and the overlay
            // covers the container.
            final View floatView = LayoutInflater.from(getActivity().getApplicationContext()).
                    inflate(R.layout.user_activity_manager_detail_guide, null);
            TextView descTV = floatView.findViewById(R.id.descTV);
            descTV.setText("多滑动几次，发现更美的TA");
            // A tap stores the flag first and then removes the overlay; any exception in this
            // handler is swallowed.
            floatView.setOnClickListener(v -> {
                try {
                    spUtils.put("SP_KEY_CALLER_INFO", true);
                    if (containLayout != null && floatView != null) {
                        containLayout.removeView(floatView);
                    }
                } catch (Exception e) {
                }
            });
            // Adding the overlay is guarded, so a failure is only logged and setup continues.
            try {
                containLayout.addView(floatView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Removes the pending swap before the view is destroyed; otherwise the runnable would keep
     * re-posting itself and animating detached views.
     */
    @Override
    public void onDestroyView() {
        handler.removeCallbacks(myRunnable);
        super.onDestroyView();
    }

    /**
     * On the viewer's own profile, this hides follow, options and the visitor entry and relabels
     * the chat button as edit. It only acts once userBean has been parsed and never restores the
     * views.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (userBean != null && TextUtils.equals(userBean.getId(), UserManager.getInstance().getUid())) {
            followIV.setVisibility(View.GONE);
            optionsIV.setVisibility(View.GONE);
            mediaChatTV.setText(getString(R.string.user_edit_message));
            seeCameLayout.setVisibility(View.GONE);
        }
    }

    private DialogViewPresenter dialogViewPresenter;

    /**
     * Creates the presenter whose dialog holds the call and hire choices, and registers this
     * fragment for its button callbacks.
     */
    private void initDialogView() {
        dialogViewPresenter = new DialogViewPresenter(getActivity());
        dialogViewPresenter.setOnViewClickListener(this);
        // Posting delays the measurement until mediaChatTV has been laid out; before layout, its
        // window position and width would both be zero.
        mediaChatTV.post(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics outMetrics = new DisplayMetrics();
                ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay().getMetrics(outMetrics);
                int screenWidth = outMetrics.widthPixels;
                int[] location = new int[2];
                mediaChatTV.getLocationInWindow(location);
                // Right margin = screen width - button's left x - button width, which lines the
                // dialog items up with the button's right edge. Example: 1080 - 780 - 240 = 60 px.
                dialogViewPresenter.setItemsLayoutMarginRight(screenWidth - location[0] - mediaChatTV.getWidth());
                // Runs after initEvent has added the guide overlay, so the dialog view sits later
                // in the container's child order and draws above it.
                containLayout.addView(dialogViewPresenter.getDialogView());
            }
        });
    }

    /**
     * With an empty or missing "infoBean", nothing is filled and the bean fields stay null.
     */
    private void updateData() {
        String jsonStr = getArguments().getString("infoBean");
        if (!TextUtils.isEmpty(jsonStr)) {
            // Gson parses the JSON into UserInformationBean through a TypeToken; userBean is taken
            // from the result before any section setter runs, since they all read it.
            informationBean = new Gson().fromJson(jsonStr, new TypeToken<UserInformationBean>() {
            }.getType());
            userBean = informationBean.getUser();
            giftDialog.setUid(userBean.getId());
            setUserInfo();
            setMediaData();
            setBehaviorData();
            setVisitorData();
            setGiftData();
            setManagerData();
        }
    }

    /**
     * Fills the header and personal details and decides which call types the dialog allows, based
     * on callStatus.
     */
    private void setUserInfo() {
        // Prefers the cover image and falls back to the avatar when the cover is empty; on load or
        // error the call-background drawable is shown.
        Glide.with(this)
                .load(TextUtils.isEmpty(userBean.getCover()) ? userBean.getAvatar() : userBean.getCover())
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.avchat_call_bg)
                .error(R.drawable.avchat_call_bg)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (resource != null) {
                            mainIV.setImageBitmap(resource);
                            // The same bitmap is blurred and covered with a mostly opaque
                            // near-black tint, which gives blurBgIV a dark backdrop; its alpha
                            // later follows scrolling.
                            blurBgIV.setImageBitmap(BitmapUtils.coverColor(BlurUtils.blurBitmap(resource), Color.parseColor("#aa171619")));
                        }
                    }
                });
        ImageLoaderManager.getInstance().displayImage(userBean.getAvatar(), userIcon);
        userNickTV.setText(userBean.getNickName());
        ageTV.setText(String.valueOf(userBean.getAge()));
        constellationTV.setText(userBean.getConstellation());
        // VIP levels 1, 2 and 3 choose the silver, gold and diamond badges; any other level leaves
        // the badge as the layout defines it.
        if (userBean.getVip() != null) {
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
        // Any gender value other than "male" gets the female background.
        if (StringUtils.equals(userBean.getGender(), "male")) {
            ageTV.setBackgroundResource(R.drawable.tag_gender_male_18px);
        } else {
            ageTV.setBackgroundResource(R.drawable.tag_gender_female_18px);
        }
        // A follow flag of 0 shows the follow icon; any other value shows the followed icon.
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
        // Each blank hometown, occupation, constellation or feeling value is replaced by the same
        // fixed placeholder text.
        countryTV.setText(StringUtils.isSpace(userBean.getHometown()) ? "保密" : userBean.getHometown());
        workTV.setText(StringUtils.isSpace(userBean.getOccupation()) ? "保密" : userBean.getOccupation());
        constellationTV.setText(StringUtils.isSpace(userBean.getConstellation()) ? "保密" : userBean.getConstellation());
        emotionTV.setText(StringUtils.isSpace(userBean.getFeeling()) ? "保密" : userBean.getFeeling());
        boolean canVideo, canAudio;
        // callStatus 1 allows audio only, 2 video only and 3 both; any other value, including 0,
        // disables both kinds of call in the dialog.
        switch (userBean.getCallStatus()) {
            case 1:
                canVideo = false;
                canAudio = true;
                break;
            case 2:
                canVideo = true;
                canAudio = false;
                break;
            case 3:
                canVideo = true;
                canAudio = true;
                break;
            default:
                canVideo = false;
                canAudio = false;
                break;
        }
        dialogViewPresenter.setClickable(true, canVideo, canAudio);
    }

    /**
     * For photos and videos, shows at most the first five items in a horizontal list, while the
     * count shows the full list size. Eight photos, for example, give five thumbnails and the
     * count "8".
     */
    private void setMediaData() {
        List<String> picList = informationBean.getCaller().getImageList();  // 照片
        if (picList == null || picList.size() == 0) {
            pictureNullTV.setVisibility(View.VISIBLE);
            pictureListLayout.setVisibility(View.GONE);
        } else {
            pictureRV.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            // The adapter's second argument is 1 here and 2 for videos below, so one adapter class
            // serves both lists; subList passes a view of the first five items.
            pictureRV.setAdapter(new StoreListAdapter(picList.size() > 5 ? picList.subList(0, 5) : picList, 1));
            pictureNumTV.setText(String.valueOf(picList.size()));
        }
        List<String> videoList = informationBean.getCaller().getVideoList();  // 视频
        if (videoList == null || videoList.size() == 0) {
            videoNullTV.setVisibility(View.VISIBLE);
            videoListLayout.setVisibility(View.GONE);
        } else {
            videoRV.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            videoRV.setAdapter(new StoreListAdapter(videoList.size() > 5 ? videoList.subList(0, 5) : videoList, 2));
            videoNumTV.setText(String.valueOf(videoList.size()));
        }

        audioCostTV.setText(getString(R.string.user_fee_minute, informationBean.getCaller().getVoiceCost()));
        videoCostTV.setText(getString(R.string.user_fee_minute, informationBean.getCaller().getVideoCost()));
        connectNumTV.setText(String.valueOf(informationBean.getCaller().getConnectCount()));
        // Converts the ratio through its decimal string, moves the point two places and truncates.
        // 0.29 gives "0.29", then 29 and "29%"; a plain double multiply would give
        // 28.999999999999996 and cast to 28.
        connectRateTV.setText(new BigDecimal(String.valueOf(informationBean.getCaller().getConnectRatio())).movePointRight(2).intValue() + "%");
    }

    /**
     * Fills the feed section, which has three cases: no feed, feed with images, and text-only
     * feed. It then fills the footmark tags.
     */
    private void setBehaviorData() {
        UserInformationBean.FeedBean feedBean = informationBean.getFeed();   // 动态
        if (feedBean.getCount() == 0) {
            noDynamicTV.setVisibility(View.VISIBLE);
            dynamicListLayout.setVisibility(View.GONE);
        } else {
            noDynamicTV.setVisibility(View.GONE);
            dynamicListLayout.setVisibility(View.VISIBLE);
            // When the count is positive, images take priority: up to five thumbnails are shown
            // with the count.
            List<String> stringList = feedBean.getImages();
            if (stringList != null && stringList.size() > 0) {
                dynamicNumTV.setText(String.valueOf(feedBean.getCount()));
                dynamicRV.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                dynamicRV.setAdapter(new InformationDynamicGridAdapter(stringList.size() > 5 ? stringList.subList(0, 5) : stringList));
            } else if (!StringUtils.isSpace(informationBean.getFeed().getText())) {
                noDynamicTV.setVisibility(View.VISIBLE);
                dynamicListLayout.setVisibility(View.GONE);
                dynamicNumTV.setText(String.valueOf(feedBean.getCount()));
                noDynamicTV.setText(informationBean.getFeed().getText());
            }
        }
        if (informationBean.getFootMark().getCount() == 0) {
            tagView.setVisibility(View.GONE);
            noFootMarkTV.setVisibility(View.VISIBLE);
        } else {
            tagView.setVisibility(View.VISIBLE);
            noFootMarkTV.setVisibility(View.GONE);
            ArrayList<String> tags = new ArrayList<>();
            // Tag order matches the stations list, so the tag position clicked below indexes the
            // same list to find the station id.
            for (UserInformationBean.FootMarkBean.StationsBean bean : informationBean.getFootMark().getStations()) {
                tags.add(bean.getName());
            }
            tagView.setTags(tags);
            // greenChannel makes ARouter skip its interceptors for the bar detail route.
            tagView.setOnTagClickListener(position -> ARouter.getInstance()
                    .build("/bar/BarDetail").withString("BarId",
                            informationBean.getFootMark().getStations().get(position).getId())
                    .greenChannel().navigation());
        }
    }

    /**
     * Shows visitor avatars in a horizontal list; the list is handed to the adapter as it comes
     * from the bean.
     */
    private void setVisitorData() {
        cameList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        cameList.setAdapter(new AvatarListAdapter(informationBean.getVisitList()));
    }

    /**
     * Converts received gifts into GiftBean entries with an empty name plus the count and image.
     * When the list is null, the grid is left without an adapter.
     */
    private void setGiftData() {
        List<UserInformationBean.GiftListBean> users = informationBean.getGiftList();  // 送礼列表
        if (users != null) {
            ArrayList<GiftBean> giftBeen = new ArrayList<>();
            for (UserInformationBean.GiftListBean bean : users) {
                GiftBean giftBean = new GiftBean();
                giftBean.setName("");
                giftBean.setCount(bean.getCount());
                giftBean.setImageUrl(bean.getImageUrl());
                giftBeen.add(giftBean);
            }
            // Three columns with vertical scrolling turned off, so the grid lays out fully inside
            // the page's outer scroll view.
            giftRV.setLayoutManager(new GridLayoutManager(getActivity(), 3) {
                /**
                 * 禁止滚动
                 */
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            giftRV.setAdapter(new GiftListAdapter(giftBeen));
            giftRV.setEnabled(false);
        }
    }

    /**
     * Fills the service section from the leasee data: hourly price, serve count, skill and time
     * tags, and score.
     */
    private void setManagerData() {
        UserInformationBean.LeaseeBean leaseeBean = informationBean.getLeasee();      // 服务信息
        priceTV.setText("￥" + leaseeBean.getPricePerHour() + "/小时");
        orderNumTV.setText(String.valueOf(leaseeBean.getServeTimes()));
        serviceSkillTV.setText(leaseeBean.getTags().getSkill());
        serviceTimeTV.setText(leaseeBean.getTags().getTime());
        ratingRB.setRating(leaseeBean.getScore());
        ratingTV.setText(String.valueOf(leaseeBean.getScore()));
        // Only the first flag depends on data; it is true only when the leasee status equals "ON",
        // and the other two are passed as true.
        dialogViewPresenter.setVisible(StringUtils.equals("ON", leaseeBean.getStatus()), true, true);
    }

    /**
     * Back and follow are handled before the login check; clickFollow repeats the check itself.
     * All other views act only when checkLogin returns true.
     */
    @Override
    public void onClick(View v) {
        if (v == backIV) {
            getActivity().finish();
        } else if (v == followIV) {
            clickFollow();
        } else if (UserManager.getInstance().checkLogin()) {
            if (v == optionsIV) {
                // The blacklist state comes from the IM SDK's friend service and decides whether
                // the sheet offers adding to or removing from the blacklist; reporting is offered
                // either way.
                boolean isBlacked = NIMClient.getService(FriendService.class).isInBlackList(userBean.getId());
                ActionSheetDialog dialogBuilder = new ActionSheetDialog(getActivity())
                        .addSheetItem("举报", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                ARouter.getInstance().build("/user/UserReport")
                                        .withString("uid", userBean.getId())
                                        .navigation();
                            }
                        });
                if (isBlacked) {
                    dialogBuilder.addSheetItem("移出黑名单", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            removeBlack();
                        }
                    });
                } else {
                    dialogBuilder.addSheetItem("加入黑名单", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            blackSomeone();
                        }
                    });
                }
                dialogBuilder.builder().show();
            } else if (v == mediaChatTV) {
                // On the viewer's own profile this button opens the edit page; otherwise it opens
                // the call/hire dialog.
                if (userBean != null) {
                    if (TextUtils.equals(userBean.getId(), UserManager.getInstance().getUid())) {
                        ARouter.getInstance().build("/user/SpecialEdit").navigation();
                    } else {
                        dialogViewPresenter.showDialog();
                    }
                }
            } else if (v == gotoEvaluateTV) {
                ARouter.getInstance()
                        .build("/user/EvaluationManage")
                        .withString("id", informationBean.getLeasee().getId())
                        .navigation();
            } else if (v == sendGiftLayout) {
                if (informationBean != null) {
                    giftDialog.show();
                }
            } else if (v == notificationLayout) {
                // The IM session is opened with the account id, not the user id that the other
                // routes pass.
                IMManager.getInstance().startPrivateSessionWithTitle(getActivity(), userBean.getAccId(), userBean.getNickName());
            } else if (v == pictureLayout) {
                ARouter.getInstance().build("/user/ImageStore")
                        .withString("uid", userBean.getId())
                        .navigation();
            } else if (v == videoLayout) {
                ARouter.getInstance().build("/user/VideoStore")
                        .withString("uid", userBean.getId())
                        .navigation();
            } else if (v == dynamicLayout) {
                ARouter.getInstance().build("/social/MomentList")
                        .withInt("type", 0)
                        .withString("uid", userBean.getId()).greenChannel().navigation();
            } else if (v == seeCameLayout) {
                // A non-VIP viewer looking at someone else's profile gets a prompt to open VIP
                // instead of the visitor list.
                if (!StringUtils.equals(UserManager.getInstance().getUid(), userBean.getId())
                        && !UserManager.getInstance().isVip()) {
                    new SimpleAlertDialog.Builder().setTitle("提示").setMessage("VIP可以免费查看哟~")
                            .setLeftText("去开通").setRightText("取消")
                            .setLeftClickListener((dialog, which) -> ARouter.getInstance().build("/user/VipCenter").navigation())
                            .build(getActivity()).show();
                } else {
                    ARouter.getInstance().build("/user/VisitorList").withString("uid", userBean.getId()).navigation();
                }
            } else if (v == seeGiftLayout) {
                ARouter.getInstance().build("/user/GiftList")
                        .withString("uid", userBean.getId())
                        .navigation();
            }
        }
    }

    /**
     * Video uses server type "VIDEO" and call type 2; audio below uses "VOICE" and 1. The type
     * goes to the create-call request and the number to AVChatActivity.
     */
    @Override
    public void onVideoClick() {
        startMediaChat("VIDEO", 2);
    }

    @Override
    public void onAudioClick() {
        startMediaChat("VOICE", 1);
    }

    /**
     * Passes the hourly price and leasee id to the hire screen; it reads informationBean without a
     * null check.
     */
    @Override
    public void onHireClick() {
        ARouter.getInstance()
                .build("/bar/HireManager")
                .withFloat("pricePerHour", informationBean.getLeasee().getPricePerHour())
                .withString("roleId", informationBean.getLeasee().getId())
                .navigation();
    }

    /**
     * 按下返回键时，若弹窗正在显示则隐藏弹窗
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean result = false;
        // Only releasing the back key while the dialog shows is consumed. The key press, and any
        // key while the dialog is hidden, return false so normal handling continues.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && dialogViewPresenter.isDialogShowing()) {
            dialogViewPresenter.hideDialog();
            result = true;
        }
        return result;
    }

    /**
     * The follow button is disabled while a request is in flight, so repeated taps cannot send
     * duplicate posts. It is re-enabled once any response or an error arrives.
     */
    private void clickFollow() {
        if (UserManager.getInstance().checkLogin()) {
            followIV.setClickable(false);
            // A flag of 1 sends a cancel; any other value sends a follow. On success the flag and
            // icon are flipped locally rather than re-read from the server.
            if (informationBean.getIsFocus() == 1) {
                // The request body is built by string concatenation around the user id; cancel
                // uses the key focus_id and follow uses focus_list.
                ApiHelper.doPost("v1/focus/cancel",
                        ApiHelper.CreateBody("{\"focus_id\":\"" + userBean.getId() + "\"}"),
                        new ApiResultSubscriber() {
                            @Override
                            public void onResponse(JsonElement json) {
                                // A response other than the string "SUCCESS" leaves the icon and
                                // flag unchanged, but the button is still re-enabled.
                                if (TextUtils.equals("SUCCESS", json.getAsString())) {
                                    followIV.setImageResource(R.drawable.content_icon_follow);
                                    informationBean.setIsFocus(0);
                                }
                                followIV.setClickable(true);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                super.onError(throwable);
                                followIV.setClickable(true);
                            }
                        });
            } else {
                ApiHelper.doPost("v1/focus",
                        ApiHelper.CreateBody("{\"focus_list\":\"" + userBean.getId() + "\"}"),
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
                        });
            }
        }
    }

    /**
     * Asks the server to create a call before any media starts. Only a SUCCESS code leads to a
     * per-minute cost confirmation and then the call screen; NO_COIN offers recharge; any other
     * code shows nothing.
     */
    private void startMediaChat(final String type, final int callType) {
        Map<String, String> param = new HashMap<>();
        param.put("type", type);
        param.put("user_id", userBean.getId());

        ApiHelper.doPost("v1/call/create", ApiHelper.CreateBody(param),
                new ApiProgressResultSubscriber(getActivity()) {
                    @Override
                    public void onResponse(JsonElement json) {
                        if (StringUtils.equals(json.getAsJsonObject().get("code").getAsString(), "SUCCESS")) {
                            // call_id and send_coin are required response fields; minute is
                            // optional and stays 0 when absent.
                            final String callID = json.getAsJsonObject().get("call_id").getAsString();
                            final int sendCoin = json.getAsJsonObject().get("send_coin").getAsInt();
                            int minute = 0;
                            if (json.getAsJsonObject().has("minute")) {
                                minute = json.getAsJsonObject().get("minute").getAsInt();
                            }
                            // Copied into a final local so the anonymous click listener can
                            // capture it, since minute is reassigned above.
                            final int finalMinute = minute;
                            // Picks the dialog wording from the request type: "VOICE" gets the
                            // audio label and anything else the video label.
                            String s = StringUtils.equals(type, "VOICE") ? "语音" : "视频";
                            new SimpleAlertDialog.Builder()
                                    .setTitle("提示")
                                    .setMessage("本次" + s + "通话将按照" + sendCoin + "夜币/分钟的形式进行计费，是否继续？")
                                    .setLeftText("取消").setRightText("继续")
                                    .setRightClickListener(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The call is launched only from the "continue"
                                            // button, with the server's call id, coin rate and
                                            // minute value.
                                            AVChatActivity.launch(getActivity(), userBean.getAccId(),
                                                    callType, AVChatActivity.FROM_INTERNAL, callID, sendCoin, finalMinute);
                                        }
                                    }).build(getActivity()).show();
                        }

                        if (StringUtils.equals(json.getAsJsonObject().get("code").getAsString(), "NO_COIN")) {
                            new SimpleAlertDialog.Builder().setTitle("提示").setMessage("夜币不足").setLeftText("去充值").setRightText("取消")
                                    .setLeftClickListener((dialog, which) -> ARouter.getInstance()
                                            .build("/user/Recharge").navigation()).build(getActivity()).show();
                        }
                    }
                });
    }

    /**
     * Sends the gift as an IM message to the profile's account and starts the local animation
     * straight away, without waiting for the send result.
     */
    @Override
    public void onGiftSelect(GiftBean bean) {
        IMManager.getInstance().sendGiftMsg(userBean.getAccId(), bean.getImageUrl());
        giftLayout.setUrl(bean.getImageUrl());
        giftLayout.start();
    }

    private void blackSomeone() {
        // Blocking and unblocking post with the user id in the path and no body, and show a toast
        // only when the response string is "SUCCESS".
        ApiHelper.doPost("v1/users/block/" + userBean.getId(),
                new ApiProgressResultSubscriber(getActivity()) {
                    @Override
                    public void onResponse(JsonElement json) {
                        if (StringUtils.equals(json.getAsString(), "SUCCESS")) {
                            ToastUtil.showShortToastSafe("拉黑成功");
                        }
                    }
                });
    }

    private void removeBlack() {
        ApiHelper.doPost("v1/users/unblock/" + userBean.getId(),
                new ApiProgressResultSubscriber(getActivity()) {
                    @Override
                    public void onResponse(JsonElement json) {
                        if (StringUtils.equals(json.getAsString(), "SUCCESS")) {
                            ToastUtil.showShortToastSafe("移出成功");
                        }
                    }
                });
    }

    private GiftLayout giftLayout;

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
    }

    /**
     * Alpha is the fraction of the way from startY to endY; with startY 0, endY 600 and nowY 150
     * it is 0.25. The value is applied unclamped.
     */
    @Override
    public void onFirstScrollToSecondChange(float nowY, float startY, float endY) {
        float alphaValue = (nowY - startY) / (endY - startY);
        blurBgIV.setAlpha(alphaValue);
        // The options layout fades with the backdrop only on someone else's profile; on the
        // viewer's own profile onResume has already hidden its buttons.
        if (!TextUtils.equals(userBean.getId(), UserManager.getInstance().getUid())) {
            optionsLayout.setAlpha(alphaValue);
        }
    }
}
