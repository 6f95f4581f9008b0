/*
 * Shows a user's profile page built from a JSON string passed in the fragment arguments under
 * "infoBean". initView binds the views, registers four children with a ThreeScrollView and creates
 * the gift dialog. initEvent then builds the call-type picker, parses the argument into
 * informationBean and userBean, fills each section, shows a one-time guide overlay and attaches
 * the click listeners, so initView must run first. Taps go through onClick to follow or unfollow
 * requests, block or unblock actions, ARouter pages, the gift dialog, or a call-creation request
 * whose reply leads to a billing confirmation or a recharge prompt. userBean is read by almost
 * every handler and is set only when the argument is present.
 */
package com.prirolio.user.information;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import com.selvenor.utils.SPUtils;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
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
 * One instance serves as the listener for its own view clicks, gift picks from GiftDialog, scroll
 * progress from ThreeScrollView and the choices made in DialogViewPresenter's picker.
 */
public class CallerInfoFragment extends BasicFragment implements View.OnClickListener, GiftDialog.OnGiftSelectListener, ThreeScrollView.OnScrollChangeListener, DialogViewPresenter.OnViewClickListener {

    private ImageView followIV;
    private ImageView optionsIV;
    private ImageView backIV;
    private ImageView tagVipIV;
    private ImageView userIcon;
    private ImageView blurBgIV;
    private ImageView mainIV;

    private TextView audioCostTV;
    private TextView videoCostTV;
    private TextView ageTV;
    private TextView userNickTV;
    private TextView userIntroduceTV;
    private TextView connectNumTV;
    private TextView connectRateTV;
    private TextView pictureNullTV;
    private TextView pictureNumTV;
    private TextView videoNullTV;
    private TextView videoNumTV;
    private TextView dynamicNumTV;
    private TextView noDynamicTV;
    private TextView countryTV;
    private TextView workTV;
    private TextView constellationTV;
    private TextView emotionTV;
    private TextView noFootMarkTV;

    private TextView mediaChatTV;

    private View optionsLayout;
    private View pictureLayout;
    private View videoLayout;
    private View dynamicLayout;
    private View seeCameLayout;
    private View seeGiftLayout;
    private View pictureListLayout;
    private View videoListLayout;
    private View dynamicListLayout;

    private RecyclerView cameList;
    private RecyclerView giftRV;
    private RecyclerView pictureRV;
    private RecyclerView videoRV;
    private RecyclerView dynamicRV;

    private TagCloudView tagView;

    private FrameLayout containLayout;
    private FrameLayout sendGiftLayout;
    private View notificationLayout;
    private GiftLayout giftLayout;

    private GiftDialog giftDialog;
    /**
     * Parsed profile payload. It is null until updateData finds a non-empty argument. Its isFocus
     * flag is rewritten in place after a follow or unfollow request succeeds, so the next tap
     * sends the opposite request.
     */
    private UserInformationBean informationBean;
    /**
     * The profile owner taken from informationBean. Its id is compared with the logged-in uid to
     * tell the viewer's own profile from someone else's.
     */
    private UserInformationBean.UserBean userBean;
    /**
     * Call-type picker whose view is added to containLayout once layout is done. setUserInfo sets
     * which entries it shows and which can be clicked.
     */
    private DialogViewPresenter dialogViewPresenter;

    @Override
    public void initView() {
        // The children are registered in this order. onFirstScrollToSecondChange later reports
        // progress for the move from the first of them to the second.
        ThreeScrollView threeScrollView = obtainView(R.id.threeScrollView);
        threeScrollView.addChildView(obtainView(R.id.firstView));
        threeScrollView.addChildView(obtainView(R.id.holdUpView));
        threeScrollView.addChildView(obtainView(R.id.thirdView));
        threeScrollView.addChildView(obtainView(R.id.forthView));
        threeScrollView.setOnScrollChangeListener(this);

        containLayout = obtainView(R.id.containLayout);
        mainIV = obtainView(R.id.mainIV);
        blurBgIV = obtainView(R.id.blurBgIV);
        backIV = obtainView(R.id.backIV);
        followIV = obtainView(R.id.followIV);
        optionsIV = obtainView(R.id.optionsIV);

        audioCostTV = obtainView(R.id.audioCostTV);
        videoCostTV = obtainView(R.id.videoCostTV);
        mediaChatTV = obtainView(R.id.mediaChatTV);
        ageTV = obtainView(R.id.ageTV);
        tagVipIV = obtainView(R.id.tagVipIV);
        userIcon = obtainView(R.id.userIcon);
        userNickTV = obtainView(R.id.userNickTV);
        userIntroduceTV = obtainView(R.id.userIntroduceTV);
        optionsLayout = obtainView(R.id.optionsLayout);

        sendGiftLayout = obtainView(R.id.sendGiftLayout);
        notificationLayout = obtainView(R.id.notificationLayout);

        connectNumTV = obtainView(R.id.connectNumTV);
        connectRateTV = obtainView(R.id.connectRateTV);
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
        dynamicLayout = obtainView(R.id.dynamicLayout);
        dynamicListLayout = obtainView(R.id.dynamicListLayout);
        dynamicRV = obtainView(R.id.dynamicRV);
        dynamicNumTV = obtainView(R.id.dynamicNumTV);
        noDynamicTV = obtainView(R.id.noDynamicTV);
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

        // Created here, not in updateData, because updateData hands the recipient's uid to this
        // dialog.
        giftDialog = new GiftDialog(getActivity());
        giftDialog.setOnGiftSelectListener(this);
        giftLayout = obtainView(R.id.giftLayout);
    }

    @Override
    public void initEvent() {
        // initDialogView must run before updateData. setUserInfo calls setClickable and setVisible
        // on dialogViewPresenter, which would still be null otherwise.
        initDialogView();
        updateData();
        addGuideImage();

        backIV.setOnClickListener(this);
        followIV.setOnClickListener(this);
        optionsIV.setOnClickListener(this);
        mediaChatTV.setOnClickListener(this);
        sendGiftLayout.setOnClickListener(this);
        notificationLayout.setOnClickListener(this);
        pictureLayout.setOnClickListener(this);
        videoLayout.setOnClickListener(this);
        dynamicLayout.setOnClickListener(this);
        seeCameLayout.setOnClickListener(this);
        seeGiftLayout.setOnClickListener(this);
    }

    public void addGuideImage() {
        // The guide appears only until it is tapped once. The read flag is kept through SPUtils
        // under this store name and key, so it stays hidden on later visits.
        final SPUtils spUtils = new SPUtils("SP_PROMPT_READ");
        boolean isRead = spUtils.getBoolean("SP_KEY_CALLER_INFO", false);
        if (isRead) return;

        // Inflated with a null parent, so it gets its layout params from addView on containLayout
        // below.
        final View floatView = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.user_activity_manager_detail_guide, null);
        TextView textView = (TextView) floatView.findViewById(R.id.descTV);
        textView.setText("多滑动几次，发现更美的TA");

        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The flag is written before the view is removed, so a failed removal still
                    // keeps the guide from coming back next time.
                    spUtils.put("SP_KEY_CALLER_INFO", true);
                    if (floatView != null) {
                        containLayout.removeView(floatView);
                    }
                } catch (Exception e) {

                }
            }
        });
        try {
            // Added at once, while initDialogView's runnable only runs after layout. The picker
            // view is therefore added later and sits above this overlay in the FrameLayout.
            containLayout.addView(floatView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // On the viewer's own profile it hides follow, options and the visitor entry, and turns
        // the chat button into an edit button. It does nothing while userBean is still null.
        super.onResume();
        if (userBean != null && TextUtils.equals(userBean.getId(), UserManager.getInstance().getUid())) {
            followIV.setVisibility(View.GONE);
            optionsIV.setVisibility(View.GONE);
            mediaChatTV.setBackgroundResource(R.drawable.shape_ova_orange_grad);
            mediaChatTV.setText(getString(R.string.user_edit_message));
            seeCameLayout.setVisibility(View.GONE);
        }
    }

    private void initDialogView() {
        dialogViewPresenter = new DialogViewPresenter(getActivity());
        dialogViewPresenter.setOnViewClickListener(this);
        // Posted so mediaChatTV has been laid out first. Before layout, its width and window
        // location would read as zero.
        mediaChatTV.post(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics dm = new DisplayMetrics();
                WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                windowManager.getDefaultDisplay().getMetrics(dm);
                final int width = dm.widthPixels;
                int[] location = new int[2];
                mediaChatTV.getLocationInWindow(location);
                // Distance from the button's right edge to the screen's right edge. Example:
                // screen 1080 px, button at x 780 and 240 px wide, giving 1080 − 780 − 240 = 60.
                int marginRight = width - location[0] - mediaChatTV.getWidth();
                dialogViewPresenter.setItemsLayoutMarginRight(marginRight);
                containLayout.addView(dialogViewPresenter.getDialogView());
            }
        });
    }

    private void updateData() {
        // With no argument it returns at once, and every section keeps what the layout shows by
        // default.
        String bean = getArguments().getString("infoBean");
        if (TextUtils.isEmpty(bean)) return;
        informationBean = new Gson().fromJson(bean, new TypeToken<UserInformationBean>() {
        }.getType());
        userBean = informationBean.getUser();
        // Tells the gift dialog who receives the gifts chosen later.
        giftDialog.setUid(userBean.getId());
        setUserInfo();
        setMediaData();
        setBehaviorData();
        setVisitorData();
        setGiftData();
    }

    private void setUserInfo() {
        // Uses the cover if one is set and falls back to the avatar when the cover is empty. The
        // placeholder and error drawable are the same.
        Glide.with(this).load(TextUtils.isEmpty(userBean.getCover()) ? userBean.getAvatar() : userBean.getCover()).asBitmap().centerCrop()
                .placeholder(R.drawable.avchat_call_bg).error(R.drawable.avchat_call_bg)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (resource != null) {
                            mainIV.setImageBitmap(resource);
                            // mainIV gets the sharp bitmap. The background gets a blurred copy,
                            // passed through BitmapUtils.coverColor with a fixed ARGB colour.
                            Bitmap bitmap = BlurUtils.blurBitmap(resource);
                            bitmap = BitmapUtils.coverColor(bitmap, Color.parseColor("#aa171619"));
                            blurBgIV.setImageBitmap(bitmap);
                        }
                    }
                });

        ImageLoaderManager.getInstance().displayImage(userBean.getAvatar(), userIcon);
        userNickTV.setText(userBean.getNickName());
        ageTV.setText(String.valueOf(userBean.getAge()));
        constellationTV.setText(userBean.getConstellation());
        if (userBean.getVip() != null) {
            // VIP levels other than 1 to 3 leave tagVipIV showing whatever image the layout gives
            // it.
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

        // Any gender value other than "male" gets the female background.
        if (StringUtils.equals(userBean.getGender(), "male")) {
            ageTV.setBackgroundResource(R.drawable.tag_gender_male_18px);
        } else {
            ageTV.setBackgroundResource(R.drawable.tag_gender_female_18px);
        }

        // 0 means not followed. Any other value shows the followed icon.
        if (informationBean.getIsFocus() == 0) {
            followIV.setImageResource(R.drawable.content_icon_follow);
        } else {
            followIV.setImageResource(R.drawable.content_icon_like_sel);
        }

        // When StringUtils.isSpace reports the signature blank, a string resource is shown in its
        // place.
        if (StringUtils.isSpace(userBean.getSignature())) {
            userIntroduceTV.setText(getString(R.string.user_sign_null));
        } else {
            userIntroduceTV.setText(userBean.getSignature());
        }

        // Each of these four fields falls back to the same fixed text. The constellation line here
        // replaces the value written into constellationTV further up.
        countryTV.setText(StringUtils.isSpace(userBean.getHometown()) ? "保密" : userBean.getHometown());
        workTV.setText(StringUtils.isSpace(userBean.getOccupation()) ? "保密" : userBean.getOccupation());
        constellationTV.setText(StringUtils.isSpace(userBean.getConstellation()) ? "保密" : userBean.getConstellation());
        emotionTV.setText(StringUtils.isSpace(userBean.getFeeling()) ? "保密" : userBean.getFeeling());

        boolean canAudio = false, canVideo = false;
        // callStatus 1 allows audio, 2 video and 3 both. Any other value, such as 0, allows
        // neither, and the button keeps the text and background set by the layout.
        switch (userBean.getCallStatus()) {
            case 1: //音频
                canAudio = true;
                break;
            case 2: //视频
                canVideo = true;
                break;
            case 3: //都可以
                canAudio = true;
                canVideo = true;
                break;
        }
        if (canAudio || canVideo) {
            mediaChatTV.setText("音视频聊");
            mediaChatTV.setBackgroundResource(R.drawable.shape_ova_orange_grad);
        }
        // The picker's flags come from canVideo and canAudio. For call status 0, onClick returns
        // before the picker is ever shown.
        dialogViewPresenter.setClickable(true, canVideo, canAudio);
        dialogViewPresenter.setVisible(false, true, true);
    }

    private void setMediaData() {
        // Expects getCaller() to be non-null. A null list and an empty list both show the
        // empty-state text and hide the list.
        List<String> pictureList = informationBean.getCaller().getImageList();
        if (pictureList == null || pictureList.size() == 0) {
            pictureNullTV.setVisibility(View.VISIBLE);
            pictureListLayout.setVisibility(View.GONE);
        } else {
            pictureRV.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            // Only the first five items go to the preview adapter, while the count label shows the
            // full size. Example: 8 pictures gives 5 thumbnails and the label "8".
            pictureRV.setAdapter(new StoreListAdapter(pictureList.size() > 5 ? pictureList.subList(0, 5) : pictureList, 1));
            pictureNumTV.setText(String.valueOf(pictureList.size()));
        }

        List<String> videoList = informationBean.getCaller().getVideoList();
        if (videoList == null || videoList.size() == 0) {
            videoNullTV.setVisibility(View.VISIBLE);
            videoListLayout.setVisibility(View.GONE);
        } else {
            videoRV.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            // Same rule as pictures: at most five previews, with the full count in videoNumTV.
            videoRV.setAdapter(new StoreListAdapter(videoList.size() > 5 ? videoList.subList(0, 5) : videoList, 2));
            videoNumTV.setText(String.valueOf(videoList.size()));
        }

        // Both costs go through the same format resource, so only the number differs between them.
        audioCostTV.setText(getString(R.string.user_fee_minute, informationBean.getCaller().getVoiceCost()));
        videoCostTV.setText(getString(R.string.user_fee_minute, informationBean.getCaller().getVideoCost()));

        connectNumTV.setText(String.valueOf(informationBean.getCaller().getConnectCount()));
        // The ratio goes through its string form into BigDecimal, then moves two places right, and
        // intValue drops the fraction. Example: 0.857 becomes 85.7, then 85, then "85%".
        connectRateTV.setText(new BigDecimal(String.valueOf(informationBean.getCaller().getConnectRatio())).movePointRight(2).intValue() + "%");
    }

    private void setBehaviorData() {
        UserInformationBean.FeedBean feedBean = informationBean.getFeed();
        // A count of 0 shows the empty text. Otherwise up to five images are shown. With no images
        // but some text, the list is hidden and the text is shown in the empty-state view. With
        // neither, the list stays visible but empty and no count is set.
        if (feedBean.getCount() == 0) {
            noDynamicTV.setVisibility(View.VISIBLE);
            dynamicListLayout.setVisibility(View.GONE);
        } else {
            noDynamicTV.setVisibility(View.GONE);
            dynamicListLayout.setVisibility(View.VISIBLE);
            List<String> imgList = feedBean.getImages();
            if (imgList != null && imgList.size() > 0) {
                dynamicNumTV.setText(String.valueOf(feedBean.getCount()));
                dynamicRV.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                dynamicRV.setAdapter(new InformationDynamicGridAdapter(imgList.size() > 5 ? imgList.subList(0, 5) : imgList));
            } else {
                if (!StringUtils.isSpace(informationBean.getFeed().getText())) {
                    noDynamicTV.setVisibility(View.VISIBLE);
                    dynamicListLayout.setVisibility(View.GONE);
                    dynamicNumTV.setText(String.valueOf(feedBean.getCount()));
                    noDynamicTV.setText(informationBean.getFeed().getText());
                }
            }
        }

        // Expects getFootMark() to be non-null. A count of 0 hides the tag cloud, whatever the
        // stations list holds.
        if (informationBean.getFootMark().getCount() == 0) {
            tagView.setVisibility(View.GONE);
            noFootMarkTV.setVisibility(View.VISIBLE);
        } else {
            tagView.setVisibility(View.VISIBLE);
            noFootMarkTV.setVisibility(View.GONE);
            ArrayList<String> tagList = new ArrayList<>();
            // Tags are added in station order. The click handler relies on this, since it maps the
            // tag position straight back to an index in getStations().
            for (UserInformationBean.FootMarkBean.StationsBean bean : informationBean.getFootMark().getStations()) {
                tagList.add(bean.getName());
            }
            tagView.setTags(tagList);
            tagView.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
                @Override
                public void onTagClick(int position) {
                    // Opens the station's detail page with its id as "BarId".
                    ARouter.getInstance().build("/bar/BarDetail").withString("BarId", informationBean.getFootMark().getStations().get(position).getId()).greenChannel().navigation();
                }
            });
        }
    }

    private void setVisitorData() {
        cameList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The visit list goes straight to the adapter. Nothing here checks for empty or null.
        cameList.setAdapter(new AvatarListAdapter(informationBean.getVisitList()));
    }

    private void setGiftData() {
        List<UserInformationBean.GiftListBean> list = informationBean.getGiftList();
        // A null list leaves giftRV with no adapter. Each entry keeps only its count and image
        // URL, and the name is set to an empty string.
        if (list != null) {
            ArrayList<GiftBean> giftBeenList = new ArrayList<>();
            for (UserInformationBean.GiftListBean listBean : list) {
                GiftBean giftBean = new GiftBean();
                giftBean.setName("");
                giftBean.setCount(listBean.getCount());
                giftBean.setImageUrl(listBean.getImageUrl());
                giftBeenList.add(giftBean);
            }
            // A 3-column grid that refuses vertical scrolling, so vertical drags go to the scroll
            // containers around it.
            giftRV.setLayoutManager(new GridLayoutManager(getActivity(), 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            giftRV.setAdapter(new GiftListAdapter(giftBeenList));
            giftRV.setEnabled(false);
        }
    }

    @Override
    public int setLayout() {
        return R.layout.user_act_caller_info;
    }

    @Override
    public void onClick(View v) {
        // Back and follow skip the login check here, and clickFollow does its own. Every other
        // target needs checkLogin to return true.
        if (v == backIV) {
            getActivity().finish();
        } else if (v == followIV) {
            clickFollow();
        } else if (UserManager.getInstance().checkLogin()) {
            if (v == optionsIV) {
                // Asks the IM SDK's blacklist whether this user is blocked, so the sheet offers
                // either unblock or block, never both.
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
                // The report item is always offered, followed by one blacklist item.
                dialogBuilder.builder().show();
            } else if (v == mediaChatTV) {
                // On the viewer's own profile the button edits, whatever the call status. On
                // another's, status 0 means no calls, so a tap does nothing.
                if (userBean == null) return;

                if (TextUtils.equals(userBean.getId(), UserManager.getInstance().getUid())) {
                    ARouter.getInstance().build("/user/SpecialEdit").navigation();
                    return;
                }
                if (userBean.getCallStatus() == 0) return;

                dialogViewPresenter.showDialog();
            } else if (v == sendGiftLayout) {
                // Without a parsed profile the gift dialog has no recipient uid, so it is not
                // opened.
                if (informationBean == null) return;
                giftDialog.show();
            } else if (v == notificationLayout) {
                // Opens an IM chat with this user's account id, titled with their nickname.
                IMManager.getInstance().startPrivateSessionWithTitle(getActivity(), userBean.getAccId(), userBean.getNickName());
            } else if (v == pictureLayout) {
                ARouter.getInstance().build("/user/ImageStore").withString("uid", userBean.getId()).navigation();
            } else if (v == videoLayout) {
                ARouter.getInstance().build("/user/VideoStore").withString("uid", userBean.getId()).navigation();
            } else if (v == dynamicLayout) {
                ARouter.getInstance().build("/social/MomentList").withInt("type", 0).withString("uid", userBean.getId()).greenChannel().navigation();
            } else if (v == seeCameLayout) {
                // Viewing someone else's visitors needs VIP. Otherwise a prompt offers the VIP
                // centre. Viewing one's own list, or being VIP, opens it directly.
                if (!StringUtils.equals(UserManager.getInstance().getUid(), userBean.getId()) && !UserManager.getInstance().isVip()) {
                    new SimpleAlertDialog.Builder()
                            .setTitle("提示")
                            .setMessage("VIP可以免费查看哟~")
                            .setLeftText("去开通")
                            .setRightText("取消")
                            .setLeftClickListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ARouter.getInstance().build("/user/VipCenter").navigation();
                                }
                            })
                            .build(getActivity()).show();
                } else {
                    ARouter.getInstance().build("/user/VisitorList").withString("uid", userBean.getId()).navigation();
                }
            } else if (v == seeGiftLayout) {
                ARouter.getInstance().build("/user/GiftList").withString("uid", userBean.getId()).navigation();
            }
        }
    }

    @Override
    public void onVideoClick() {
        // Type "VIDEO" with call type 2, matching the callStatus value that allows video.
        startMediaChat("VIDEO", 2);
    }

    @Override
    public void onAudioClick() {
        // Type "VOICE" with call type 1, matching the callStatus value that allows audio.
        startMediaChat("VOICE", 1);
    }

    @Override
    public void onHireClick() {

    }

    /**
     * Does nothing unless checkLogin returns true.
     */
    private void clickFollow() {
        if (UserManager.getInstance().checkLogin()) {
            // Disabled so a second tap cannot send another request while one is in flight. It
            // becomes clickable again once the server replies or the request fails.
            followIV.setClickable(false);
            // isFocus 1 sends an unfollow with key "focus_id". Any other value sends a follow with
            // key "focus_list". Each request body carries the single user id as a string.
            if (informationBean.getIsFocus() == 1) {
                String data = "{" +
                        "\"focus_id\":" + "\"" + userBean.getId() + "\"" +
                        "}";
                ApiHelper.doPost("v1/focus/cancel", ApiHelper.CreateBody(data), new ApiResultSubscriber() {
                    @Override
                    public void onResponse(JsonElement json) {
                        // Only a "SUCCESS" reply changes the icon and the local flag. Any other
                        // reply leaves both as they were and only re-enables the button.
                        if (TextUtils.equals("SUCCESS", json.getAsString())) {
                            followIV.setImageResource(R.drawable.content_icon_follow);
                            informationBean.setIsFocus(0);
                        }
                        followIV.setClickable(true);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        followIV.setClickable(true);
                    }
                });
            } else {
                String data = "{" +
                        "\"focus_list\":" + "\"" + userBean.getId() + "\"" +
                        "}";
                ApiHelper.doPost("v1/focus", ApiHelper.CreateBody(data), new ApiResultSubscriber() {
                    @Override
                    public void onResponse(JsonElement json) {
                        if (TextUtils.equals("SUCCESS", json.getAsString())) {
                            // The follow reply is handled the same way: the icon and isFocus
                            // change only on "SUCCESS".
                            followIV.setImageResource(R.drawable.content_icon_like_sel);
                            informationBean.setIsFocus(1);
                        }
                        followIV.setClickable(true);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        followIV.setClickable(true);
                    }
                });
            }
        }
    }

    /**
     * Asks the server to create a call of the given type with this user. type goes into the
     * request, and callType is passed on to AVChatActivity.
     */
    private void startMediaChat(final String type, final int callType) {
        Map<String, String> param = new HashMap<>();
        param.put("type", type);
        param.put("user_id", userBean.getId());
        ApiHelper.doPost("v1/call/create", ApiHelper.CreateBody(param), new ApiProgressResultSubscriber(getActivity()) {
            @Override
            public void onResponse(JsonElement json) {
                // On "SUCCESS" it reads call_id and send_coin, and minute when present, which is 0
                // otherwise. AVChatActivity starts only after the user confirms the per-minute
                // price shown in the dialog.
                if (StringUtils.equals(json.getAsJsonObject().get("code").getAsString(), "SUCCESS")) {
                    final String callID = json.getAsJsonObject().get("call_id").getAsString();
                    final int sendCoin = json.getAsJsonObject().get("send_coin").getAsInt();
                    int minuteTmp = 0;
                    if (json.getAsJsonObject().has("minute")) {
                        minuteTmp = json.getAsJsonObject().get("minute").getAsInt();
                    }
                    final int finalMinute = minuteTmp;
                    // Chooses the word for the dialog message from type: the voice word for
                    // "VOICE" and the video word for anything else.
                    String msg = StringUtils.equals(type, "VOICE") ? "语音" : "视频";
                    new SimpleAlertDialog.Builder()
                            .setTitle("提示")
                            .setMessage("本次" + msg + "通话将按照" + sendCoin + "夜币/分钟的形式进行计费，是否继续？")
                            .setLeftText("取消")
                            .setRightText("继续")
                            .setRightClickListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    AVChatActivity.launch(getActivity(), userBean.getAccId(), callType, AVChatActivity.FROM_INTERNAL, callID, sendCoin, finalMinute);
                                }
                            })
                            .build(getActivity()).show();
                }
                // "NO_COIN" opens a recharge prompt instead. Any other code shows nothing.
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
                            })
                            .build(getActivity()).show();
                }
            }
        });
    }

    @Override
    public void onGiftSelect(GiftBean bean) {
        // The IM gift message is sent and the animation plays at once with the same image, without
        // waiting for any reply.
        IMManager.getInstance().sendGiftMsg(userBean.getAccId(), bean.getImageUrl());
        giftLayout.setUrl(bean.getImageUrl());
        giftLayout.start();
    }

    private void blackSomeone() {
        // The user id goes into the request path. A toast appears only when the reply body is
        // "SUCCESS".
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
        // Same pattern as blocking, using the unblock path.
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
    public void onScrollChanged(int l, int t, int oldl, int oldt) {

    }

    @Override
    public void onFirstScrollToSecondChange(float nowY, float startY, float endY) {
        // Progress from 0 at startY to 1 at endY. Example: start 0, end 400, now 100 gives 0.25.
        // The background always fades with it, but the options bar does so only on someone else's
        // profile.
        float alpha = (nowY - startY) / (endY - startY);
        blurBgIV.setAlpha(alpha);
        if (!TextUtils.equals(userBean.getId(), UserManager.getInstance().getUid())) {
            optionsLayout.setAlpha(alpha);
        }
    }
}
