/*
 * Shows one bar's detail page from a BarDetailBean passed as a JSON argument. It fills the header,
 * blurred background, visitor row, advisers, first comment and introduction, and hosts a bottom
 * sliding panel whose pager holds a reserve fragment and a menu fragment. The showReserve flag
 * records which pager page is current, and nextClick and the panel tabs branch on it. EventBus
 * table events rewrite detailBean's reserve, which changes where the next-step and order buttons
 * route. A location event is acted on only after a locate click. initView must run before
 * initEvent, because initEvent attaches listeners to the views it found and setDatas fills them.
 */
package com.prirolio.bar.detail;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.NaviParaOption;
import com.selvenor.base.BasicFragment;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.utils.BitmapUtils;
import com.selvenor.utils.InitUtil;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.TimeUtils;
import com.selvenor.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.bar.R;
import com.prirolio.bar.detail.adapter.BarDetailTopCameUserAdapter;
import com.prirolio.bar.detail.adapter.BarMemberAdapter;
import com.prirolio.baseres.base.BaseTabAdapter;
import com.prirolio.baseres.event.InviteTableSuccessEvent;
import com.prirolio.baseres.event.LocationEvent;
import com.prirolio.baseres.event.TableSuccessEvent;
import com.prirolio.baseres.location.LocationManager;
import com.prirolio.baseres.manager.ShareManager;
import com.prirolio.baseres.ui.OverlapDecoration;
import com.prirolio.baseres.ui.SimpleAlertDialog;
import com.prirolio.baseres.ui.scrollView.CustomScrollViewPager;
import com.prirolio.baseres.ui.scrollView.ThreeScrollView;
import com.prirolio.baseres.util.BlurUtils;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This instance is the only click listener for every clickable view here, and onClick tells them
 * apart by reference identity. It also receives scroll callbacks from the ThreeScrollView
 * registered in initView.
 */
public class BarDetailRecommendFragment extends BasicFragment implements View.OnClickListener,
        ThreeScrollView.OnScrollChangeListener {
    private ImageView mainIV, blurBgIV, backIV, baPingIV, likeIV, shareIV;
    private RecyclerView cameList;
    private LinearLayout optionsLayout, seeCameLayout, seeCommentLayout, seeIntroduceLayout, seeMemberLayout;
    private FrameLayout locateLayout, notificationLayout;
    private TextView barNameTV, barDescTV, barTimeTV, commentTV, commentTimeTV, introduceTV, rankTV, locationTV, userNickTV, memberNullTV;
    private ImageView userIcon;
    private RecyclerView memberList;
    /**
     * Shown when a locate click starts positioning and dismissed in onLocationEvent once the fix
     * arrives.
     */
    private ProgressDialog dialog;

    private SlidingUpPanelLayout slidingUpLayout;
    private View outsideView;
    private TextView nextTV, sumTV;
    private View reserveLayout, cookBookLayout;
    private CustomScrollViewPager viewPager;
    /**
     * Created in initEvent and placed at pager index 0; setDatas later gives it the arrival window
     * and the advance-days limit as arguments.
     */
    private BarReserveRecomFragment barReserveRecomFragment;
    /**
     * Created in initEvent and placed at pager index 1; setDatas gives it the bar id, and the
     * order and next-step buttons read its selection and total price.
     */
    private BarMenuRecomFragment barMenuRecomFragment;

    /**
     * Both stay 0 when the station's lat or lng is blank, and a 0 in either one makes the locate
     * click do nothing.
     */
    private double mLat, mLon;//店铺的经纬度
    /**
     * True while the pager shows page 0 (reserve) and false on page 1 (menu). It starts true to
     * match the pager's default page, and only showReserve and showCookBook flip it.
     */
    private boolean showReserve = true;
    /**
     * Parsed from the infoBean argument only when that string is non-empty. Later it is changed in
     * place by like toggling and by table events.
     */
    private BarDetailBean detailBean;

    /**
     * Read from the arguments, where a missing key gives false. When true, setDatas opens the
     * reserve panel at once, and nextClick forwards the flag to the table page.
     */
    boolean isInviteType = false;//是否是邀请类型进来的
    /**
     * Set by the locate click and cleared by the first location event handled after it, so fixes
     * requested elsewhere never start navigation from this page.
     */
    private boolean locateRequested = false;

    @Override
    public void initView() {
        // Registration here is paired with unregister in onDestroy, so the three @Subscribe
        // methods receive events only while the fragment exists.
        EventBus.getDefault().register(this);
        ThreeScrollView threeScrollView = obtainView(R.id.threeScrollView);
        // Children are added in on-screen order; the transition from the first child to the second
        // is reported to onFirstScrollToSecondChange.
        threeScrollView.addChildView(obtainView(R.id.firstView));
        threeScrollView.addChildView(obtainView(R.id.holdUpView));
        threeScrollView.addChildView(obtainView(R.id.thirdView));
        threeScrollView.setOnScrollChangeListener(this);

        mainIV = obtainView(R.id.mainIV);
        blurBgIV = obtainView(R.id.blurBgIV);
        backIV = obtainView(R.id.backIV);
        baPingIV = obtainView(R.id.baPingIV);
        // Hidden from the start; its click listener is still attached in initEvent.
        baPingIV.setVisibility(View.GONE);//暂时先隐藏了
        likeIV = obtainView(R.id.likeIV);
        shareIV = obtainView(R.id.shareIV);
        optionsLayout = obtainView(R.id.optionsLayout);

        locateLayout = obtainView(R.id.locateLayout);
        notificationLayout = obtainView(R.id.notificationLayout);
        barDescTV = obtainView(R.id.barDescTV);
        rankTV = obtainView(R.id.rankTV);
        rankTV.setVisibility(View.GONE);//暂时先隐藏了
        barNameTV = obtainView(R.id.barNameTV);
        locationTV = obtainView(R.id.locationTV);
        barTimeTV = obtainView(R.id.barTimeTV);
        seeCameLayout = obtainView(R.id.seeCameLayout);
        cameList = obtainView(R.id.cameList);

        seeCommentLayout = obtainView(R.id.seeCommentLayout);
        commentTV = obtainView(R.id.commentTV);
        userIcon = obtainView(R.id.userIcon);
        userNickTV = obtainView(R.id.userNickTV);
        commentTimeTV = obtainView(R.id.commentTimeTV);

        seeIntroduceLayout = obtainView(R.id.seeIntroduceLayout);
        introduceTV = obtainView(R.id.introduceTV);

        seeMemberLayout = obtainView(R.id.seeMemberLayout);
        memberNullTV = obtainView(R.id.memberNullTV);
        memberList = obtainView(R.id.memberList);

        slidingUpLayout = obtainView(R.id.slidingUpLayout);
        outsideView = obtainView(R.id.outsideView);
        reserveLayout = obtainView(R.id.reserveLayout);
        cookBookLayout = obtainView(R.id.cookBookLayout);

        viewPager = obtainView(R.id.viewPager);

        nextTV = obtainView(R.id.nextTV);
        sumTV = obtainView(R.id.sumTV);

        dialog = new ProgressDialog(getActivity());

        // With touch off, the panel moves only through setPanelState in showReserve, showCookBook
        // and the outside-view click.
        slidingUpLayout.setTouchEnabled(false);
    }

    @Override
    public void initEvent() {
        Log.i("tracer", getClass().getName() + " initEvent");

        backIV.setOnClickListener(this);
        baPingIV.setOnClickListener(this);
        likeIV.setOnClickListener(this);
        shareIV.setOnClickListener(this);

        locateLayout.setOnClickListener(this);
        notificationLayout.setOnClickListener(this);
        seeCameLayout.setOnClickListener(this);
        seeCommentLayout.setOnClickListener(this);
        userIcon.setOnClickListener(this);
        outsideView.setOnClickListener(this);
        seeIntroduceLayout.setOnClickListener(this);
        seeMemberLayout.setOnClickListener(this);

        reserveLayout.setOnClickListener(this);
        cookBookLayout.setOnClickListener(this);
        sumTV.setOnClickListener(this);
        nextTV.setOnClickListener(this);

        // The list order fixes the page indices: reserve is 0 and menu is 1, matching
        // setCurrentItem in showReserve and showCookBook.
        barReserveRecomFragment = new BarReserveRecomFragment();
        barMenuRecomFragment = new BarMenuRecomFragment();

        List<Fragment> mFragments = new ArrayList<>();
        mFragments.add(barReserveRecomFragment);
        mFragments.add(barMenuRecomFragment);

        BaseTabAdapter adapter = new BaseTabAdapter(getFragmentManager(), mFragments, null);
        viewPager.setAdapter(adapter);
        // A limit of 2 keeps both child fragments alive, so nextClick and the order button always
        // read live state from either one. With paging disabled, only the two tab buttons switch
        // pages.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPagingEnabled(false);

        //获取外部参数
        if (getArguments() != null) {
            // A missing key yields false, so a normal entry does not auto-open the reserve panel.
            isInviteType = getArguments().getBoolean("isInviteType");

            String infoBean = getArguments().getString("infoBean");
            if (!TextUtils.isEmpty(infoBean)){
                // The TypeToken gives Gson the target type. The result replaces detailBean before
                // any view is bound.
                detailBean = new Gson().fromJson(infoBean, new TypeToken<BarDetailBean>() {
                }.getType());
                // setDatas runs only from here, after both child fragments exist, because it sets
                // their arguments.
                setDatas();
            }
        }

    }

    /**
     * Binds all bean data in a fixed order: optional auto-open of the reserve panel, header and
     * lists, the first comment, then child-fragment arguments, coordinates and the introduction.
     */
    private void setDatas() {
        if(isInviteType) {
            // Because showReserve starts true, this only sets the tab alphas, expands the panel
            // and shows the outside overlay, without switching pages.
            showReserve();
        }

        setBarInfo();

        setCommentData();

        // The config supplies the arrival time window and the number of days ahead a reservation
        // may be made; the reserve fragment receives them through its Bundle.
        BarDetailBean.ConfigBean configBean = detailBean.getConfig();

        Bundle bundle4Reserve = new Bundle();
        bundle4Reserve.putString("arriveBeginTime", configBean.getArriveBeginTime());
        bundle4Reserve.putString("arriveEndTime", configBean.getArriveEndTime());
        bundle4Reserve.putInt("reserveAdvanceDays", configBean.getReserveAdvanceDays());
        barReserveRecomFragment.setArguments(bundle4Reserve);

        Bundle bundle4Menu = new Bundle();
        bundle4Menu.putString("barID", detailBean.getStation().getId());
        barMenuRecomFragment.setArguments(bundle4Menu);

        // The isSpace checks keep blank coordinates from reaching Double.valueOf. In that case the
        // field stays 0, which disables the locate click.
        if (!StringUtils.isSpace(detailBean.getStation().getLat())) {
            mLat = Double.valueOf(detailBean.getStation().getLat());
        }
        if (!StringUtils.isSpace(detailBean.getStation().getLng())) {
            mLon = Double.valueOf(detailBean.getStation().getLng());
        }

        // When the text is empty, the entry to the full introduction is hidden and the text view
        // gets a placeholder instead.
        if (com.alibaba.android.arouter.utils.TextUtils.isEmpty(detailBean.getStation().getIntroductionText())) {
            seeIntroduceLayout.setVisibility(View.GONE);
            introduceTV.setText("暂无介绍");
        } else {
            introduceTV.setText(detailBean.getStation().getIntroductionText());
            seeIntroduceLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Binds the header image, visitor row, like state, name, business hours, city·type line and
     * adviser list from detailBean.
     */
    private void setBarInfo() {

        // Loading as a Bitmap into a SimpleTarget lets one decoded image feed two views: mainIV
        // gets it as is, and blurBgIV gets a blurred, color-covered copy whose alpha is later
        // driven by scrolling.
        Glide.with(this)
                .load(detailBean.getStation().getBackgroundImage())
                .asBitmap().centerCrop()
                .placeholder(R.drawable.avchat_call_bg)
                .error(R.drawable.avchat_call_bg)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (resource != null) {
                            mainIV.setImageBitmap(resource);
                            blurBgIV.setImageBitmap(BitmapUtils.coverColor(BlurUtils.blurBitmap(resource), Color.parseColor("#aa171619")));
                        }
                    }
                });


        // The visitor row is made visible only for a non-empty list; otherwise it keeps the
        // layout's own visibility.
        if (detailBean.getUserList() != null && detailBean.getUserList().size() > 0) {
            seeCameLayout.setVisibility(View.VISIBLE);
            cameList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            cameList.addItemDecoration(new OverlapDecoration());
            cameList.setAdapter(new BarDetailTopCameUserAdapter(detailBean.getUserList()));
        }

        // Only the liked state changes the icon here. An unliked station keeps the layout's
        // default drawable, which likeClick also restores.
        if (detailBean.getStation().isIsLike()) {
            likeIV.setImageResource(R.drawable.content_icon_like_sel);
        }
        barNameTV.setText(detailBean.getStation().getName());

        // The string resource is formatted with the open time and the close time as its two
        // arguments.
        barTimeTV.setText(getString(R.string.business_time, detailBean.getStation().getOpenTime(), detailBean.getStation().getCloseTime()));

        // Produces city name, a middle dot and type, e.g. a city "A" and type "B" give "A·B".
        barDescTV.setText(detailBean.getStation().getCityName() + "·" + detailBean.getStation().getType());

        // memberNullTV stays visible as the empty-state text when there are no advisers.
        if (detailBean.getAdvisersList() != null && detailBean.getAdvisersList().size() > 0) {
            memberNullTV.setVisibility(View.GONE);
            memberList.setLayoutManager(new LinearLayoutManager(getActivity()));
            memberList.setAdapter(new BarMemberAdapter(detailBean.getAdvisersList()));
        }
    }

    /**
     * Shows only the first feed entry. A null or empty list returns at once and leaves the comment
     * views as the layout defines them.
     */
    private void setCommentData() {
        List<BarDetailBean.FeedListBean> feedList = detailBean.getFeedList();

        if (feedList == null || feedList.size() == 0) {
            return;
        }

        BarDetailBean.FeedListBean feedBean = feedList.get(0);

        userNickTV.setText(feedBean.getUser().getNickName());

        if (com.alibaba.android.arouter.utils.TextUtils.isEmpty(feedBean.getText())) {
            commentTV.setText("无评论内容");
        } else {
            commentTV.setText(feedBean.getText());
        }

        // The UTC timestamp is turned into an HH:mm string by TimeUtils, then inserted into the
        // publish_by format.
        commentTimeTV.setText(getString(R.string.publish_by, TimeUtils.UTC2String(feedBean.getCreatedAt(), "HH:mm")));

        ImageLoaderManager.getInstance().displayImage(feedBean.getUser().getAvatar(), userIcon);

        if (feedBean.getMediaList() != null && feedBean.getMediaList().size() != 0) {
            //如果有图片资源的话
            List<String> urls = new ArrayList<>();
            for (BarDetailBean.FeedListBean.MediaListBean beanMedia : feedBean.getMediaList()) {
                urls.add(beanMedia.getUrl());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch compares the clicked view against a stored field; views without a matching
        // branch do nothing.
        if (v == backIV) {
            getActivity().finish();
        } else if (v == baPingIV) {
            ToastUtil.showShortToast("即将开放，敬请期待");
        } else if (v == likeIV) {
            likeClick();
        } else if (v == shareIV) {
            share();
        } else if (v == locateLayout) {
            // Positioning is started only when the bar has both coordinates. The progress dialog
            // and locateRequested stay set until onLocationEvent handles the fix.
            if (mLat != 0 && mLon != 0) {
                dialog.show();
                locateRequested = true;
                LocationManager.getInstance().startLocation();
            }
        } else if (v == notificationLayout) {
            showPhoneDialog();
        } else if (v == seeCameLayout) {
            ARouter.getInstance().build("/bar/Explore")
                    .withString("id", detailBean.getStation().getId())
                    .greenChannel().navigation();
        } else if (v == seeCommentLayout) {
            ARouter.getInstance().build("/bar/CommentList")
                    .withString("barId", detailBean.getStation().getId())
                    .greenChannel().navigation();
        } else if (v == userIcon) {
            // The same non-empty check as setCommentData guards this, so it opens the profile of
            // the first comment's author, whose avatar is shown in userIcon.
            if (detailBean.getFeedList() != null && detailBean.getFeedList().size() > 0) {
                ARouter.getInstance().build("/user/UserInformation").withString("uid", detailBean.getFeedList().get(0).getUser().getId()).navigation();
            }
        } else if (v == outsideView) {
            // Tapping outside resets both tabs to full alpha, collapses the panel and hides the
            // overlay, undoing what showReserve and showCookBook set.
            reserveLayout.setAlpha(1f);
            cookBookLayout.setAlpha(1f);
            slidingUpLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            outsideView.setVisibility(View.GONE);
        } else if (v == seeIntroduceLayout) {
            // The station is passed as a JSON string under stationBeanStr for the introduction
            // page.
            ARouter.getInstance().build("/bar/BarCompleteIntroduce")
                    .withString("stationBeanStr", new Gson().toJson(detailBean.getStation()))
                    .navigation();
        } else if (v == seeMemberLayout) {
            ARouter.getInstance().build("/bar/AdvertiseList").withString("station_id", detailBean.getStation().getId())
                    .greenChannel().navigation();
        } else if (v == reserveLayout) {
            showReserve();
        } else if (v == cookBookLayout) {
            showCookBook();
        } else if (v == nextTV) {
            nextClick();
        } else if (v == sumTV) {
            // Ordering needs at least one selected drink. Table id and number are added only when
            // a reservation exists, so the confirm page may receive the bar fields alone.
            if(barMenuRecomFragment.getSelectedData().size() == 0){
                ToastUtil.showShortToast("请选择酒水！");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("barId", detailBean.getStation().getId());

            if(detailBean.getReserve() != null){
                bundle.putString("tableId", detailBean.getReserve().getId());
                bundle.putString("tableNo", detailBean.getReserve().getTableNo());
            }
            bundle.putString("barName", detailBean.getStation().getName());
            bundle.putString("openTime", detailBean.getStation().getOpenTime());
            bundle.putString("closeTime", detailBean.getStation().getCloseTime());
            bundle.putDouble("totalPrice", barMenuRecomFragment.getTotalPrice());
            // The cast works only if the list returned at runtime implements Serializable;
            // otherwise Java throws ClassCastException here.
            bundle.putSerializable("beanList", (Serializable) barMenuRecomFragment.getSelectedData());
            ARouter.getInstance().build("/order/Confirm").with(bundle).navigation();
        }
    }

    /**
     * Toggles the like state on the server, choosing cancel or create from the current isLike.
     * detailBean and the icon change only in onResponse, so local state follows the server reply.
     * The bodies are built by string concatenation; for station id 7 the cancel body is {"type" :
     * "LIKE","station_id" : "7"}, while the create body uses the key super_id.
     */
    private void likeClick() {
        if (detailBean.getStation().isIsLike()) {
            ApiHelper.doPost("v1/feeds/cancel", ApiHelper.CreateBody("{" +
                            "\"type\" : \"LIKE\"," +
                            "\"station_id\" : \"" + detailBean.getStation().getId() + "\"" +
                            "}"),
                    new ApiResultSubscriber() {
                        @Override
                        public void onResponse(JsonElement json) {
                            detailBean.getStation().setIsLike(false);
                            likeIV.setImageResource(R.drawable.content_icon_like);
                        }
                    });
        } else {
            ApiHelper.doPost("v1/feeds", ApiHelper.CreateBody("{" +
                            "\"type\" : \"LIKE\"," +
                            "\"super_id\" : \"" + detailBean.getStation().getId() + "\"" +
                            "}"),
                    new ApiResultSubscriber() {
                        @Override
                        public void onResponse(JsonElement json) {
                            detailBean.getStation().setIsLike(true);
                            likeIV.setImageResource(R.drawable.content_icon_like_sel);
                        }
                    });
        }
    }

    /**
     * The share title wraps the station name, the address is the description, the link is the
     * fixed share page with the station id appended after '?', and the logo URL is the image.
     */
    private void share() {
        ShareManager.getInstance(getActivity()).share2Social(getActivity(),
                "一起来【" + detailBean.getStation().getName() + "】High吧",
                detailBean.getStation().getAddress(),//描述
                "http://share.barapp.example/stationDetails?" + detailBean.getStation().getId(),
                detailBean.getStation().getLogoUrl());
    }

    /**
     * A blank phone number makes this return without a dialog. Confirming starts ACTION_DIAL with
     * a tel: URI, which opens the dialer prefilled and needs no call permission. NEW_TASK is set
     * on the intent.
     */
    private void showPhoneDialog() {
        if (StringUtils.isSpace(detailBean.getStation().getPhone())) {
            return;
        }

        new SimpleAlertDialog.Builder().setTitle("拨打电话")
                .setMessage(detailBean.getStation().getPhone())
                .setCancelable(true)
                .setLeftText("取消")
                .setRightText("确定")
                .setRightClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + detailBean.getStation().getPhone()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                })
                .build(getActivity()).show();
    }

    /**
     * The page, button text and sumTV visibility change only when coming from the menu page.
     * Alpha, panel expansion and the overlay are set every time, so a repeat tap just reopens the
     * panel.
     */
    private void showReserve() {
        if (!showReserve) {
            viewPager.setCurrentItem(0);
            showReserve = true;

            nextTV.setText("下一步，填写资料");
            sumTV.setVisibility(View.GONE);
        }
        reserveLayout.setAlpha(1f);
        cookBookLayout.setAlpha(0.3f);
        slidingUpLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        outsideView.setVisibility(View.VISIBLE);
    }

    /**
     * The mirror of showReserve: it moves to page 1, labels nextTV for the full menu, shows sumTV
     * for ordering, and dims the reserve tab instead.
     */
    private void showCookBook() {
        if (showReserve) {
            viewPager.setCurrentItem(1);
            showReserve = false;

            nextTV.setText("查看完整菜单");
            sumTV.setVisibility(View.VISIBLE);
        }
        reserveLayout.setAlpha(0.3f);
        cookBookLayout.setAlpha(1f);
        slidingUpLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        outsideView.setVisibility(View.VISIBLE);
    }

    /**
     * 点击下一步
     */
    private void nextClick() {
        // The reserve page is refused once detailBean already holds a reservation. Otherwise the
        // reserve fragment must return exactly three values, read by position as date, arrival
        // time and number of people.
        if (showReserve) {
            //订台页面
            if (detailBean.getReserve() != null) {
                ToastUtil.showShortToast("你已经订过台了，欢迎移步订购酒水");
            } else {
                //1.先获取需要传递的参数
                ArrayList<String> results = barReserveRecomFragment.getResultData();
                if (results.size() != 3) {
                    ToastUtil.showShortToast("数据没有填写完整！");
                } else {
                    String timeStr = results.get(0);
                    String arriveStr = results.get(1);
                    String numberStr = results.get(2);

                    // Only the year is taken from the config's now value, which is parsed as
                    // yyyy-MM-dd; a day earlier in the year than now is in the next year.
                    String year = detailBean.getConfig().getYearOf(timeStr);

                    //2.跳转到下一个页面
                    ARouter.getInstance().build("/bar/Table")
                            .withString("barId", detailBean.getStation().getId())
                            .withString("barName", detailBean.getStation().getName())
                            .withString("year", year)
                            .withString("date", timeStr)
                            .withString("time", arriveStr)
                            .withString("number", numberStr)
                            .withString("openTime", detailBean.getStation().getOpenTime())
                            .withString("closeTime", detailBean.getStation().getCloseTime())
                            .withBoolean("isInviteType", isInviteType)
                            .navigation();
                }
            }
        } else {
            //查询完整菜单页面
            if (detailBean.getReserve() != null) {
                // With an existing reservation, the full menu opens as the shop page with the
                // current selection, the whole bean as JSON and the table id and number, so drinks
                // can be ordered against that table.
                ARouter.getInstance().build("/bar/BarShop").greenChannel()
                        .withString("mealListStr", new Gson().toJson(barMenuRecomFragment.getSelectedData()))
                        .withString("detailBeanStr", new Gson().toJson(detailBean))
                        .withString("BarId",detailBean.getStation().getId())
                        .withString("tableId", detailBean.getReserve().getId())
                        .withString("tableNo", detailBean.getReserve().getTableNo())
                        .withString("barName", detailBean.getStation().getName())
                        .withString("openTime", detailBean.getStation().getOpenTime())
                        .withString("closeTime", detailBean.getStation().getCloseTime())
                        .withInt("pos",0)
                        .navigation();
            }else {
                // Without a reservation, the party-meal page gets the selection and bar info,
                // marked as coming from bar detail. It is launched with the activity as context.
                ARouter.getInstance().build("/bar/PartyMeal")
                        .withString("mealListStr", new Gson().toJson(barMenuRecomFragment.getSelectedData()))
                        .withBoolean("isFromBarDetail", true)
                        .withString("barID", detailBean.getStation().getId())
                        .withString("barName", detailBean.getStation().getName())
                        .withString("openTime", detailBean.getStation().getOpenTime())
                        .withString("closeTime", detailBean.getStation().getCloseTime())
                        .navigation(getActivity());
            }
        }
    }

    /**
     * Left empty because only the first-to-second transition callback below drives any UI.
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {

    }

    /**
     * scrollview 滚动回调
     *
     * @param nowY   当前高度
     * @param startY 过渡开始高度
     * @param endY   过渡结束高度
     */
    @Override
    public void onFirstScrollToSecondChange(float nowY, float startY, float endY) {
        // Linear progress through the transition band. For startY 100, endY 300 and nowY 200 it
        // gives 0.5, which becomes the blur layer's alpha. optionsLayout changes only when the
        // value is exactly 1 or 0, so in between it keeps its last visibility.
        float value = (nowY - startY) / (endY - startY);
        blurBgIV.setAlpha(value);
        if (value == 1f) {
            optionsLayout.setVisibility(View.VISIBLE);
        } else if (value == 0f) {
            optionsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps detailBean's reserve in sync with the table flow, which decides the branches in
     * nextClick and the order button. A cancel clears it. A success stores a new ReserveBean
     * holding only the table id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTableSuccessEvent(TableSuccessEvent event) {
        if(event.isCancel()){
            detailBean.setReserve(null);//下桌取消
        }else {
            BarDetailBean.ReserveBean bean = new BarDetailBean.ReserveBean();
            bean.setId(event.getTableId());
            detailBean.setReserve(bean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInviteTableSuccessEvent(InviteTableSuccessEvent event) {
        // A successful invite closes the whole host activity, not just this fragment.
        if(event.isSuccess()){
            // 邀请成功，退出页面
            getActivity().finish();
        }
    }

    /**
     * 定位成功回调
     *
     * @param event
     */
    @Subscribe(priority = 3, threadMode = ThreadMode.POSTING)
    public void onLocationEvent(LocationEvent event) {
        // Acts only on a fix requested by the locate click. Other LocationEvents pass through
        // untouched to lower-priority subscribers.
        if (!locateRequested) {
            return;
        }
        // Cleared before any other work, so a second fix from the same positioning run is ignored.
        locateRequested = false;
        dialog.dismiss();
        // The device position becomes the start point and the bar's stored coordinates the end
        // point.
        double startLat = event.getLatitude();
        double startLon = event.getLongitude();

        LatLng pt1 = new LatLng(startLat, startLon);
        LatLng pt2 = new LatLng(mLat, mLon);
        new NaviParaOption()
                .startPoint(pt1).endPoint(pt2);

        //判断是否安装百度
        if (InitUtil.isAvilible(getActivity(), "com.baidu.BaiduMap")) {
            // When the map app package is installed, a confirm dialog opens it with a geocoder URI
            // built from the bar's own coordinates; the device position is not passed.
            SimpleAlertDialog.Builder builder = new SimpleAlertDialog.Builder();
            builder.setTitle("提示")
                    .setMessage("是否开始导航")
                    .setCancelable(true)
                    .setLeftText("取消")
                    .setRightText("确定")
                    .setRightClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.setData(Uri.parse("baidumap://map/geocoder?location=" + mLat + "," + mLon));
                            startActivity(intent); //启动调用
                        }
                    })
                    .build(getActivity()).show();
        } else {
            // Without the app, the web navigation page receives both the start and end
            // coordinates.
            ARouter.getInstance().build("/location/MapWebNav")
                    .withDouble("startLat", startLat)
                    .withDouble("startLon", startLon)
                    .withDouble("endLat", mLat)
                    .withDouble("endLon", mLon)
                    .greenChannel().navigation();
        }

        // EventBus allows cancelling only in POSTING mode. With priority 3 this subscriber runs
        // before lower-priority ones, and cancelling keeps this fix from reaching them.
        EventBus.getDefault().cancelEventDelivery(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView so the bus no longer holds this fragment after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int setLayout() {
        // BasicFragment inflates this layout; every obtainView lookup in initView reads from it.
        return R.layout.bar_act_bar_detail_recommend;
    }

}
