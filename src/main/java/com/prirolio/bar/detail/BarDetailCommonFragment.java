/*
 * Shows one bar's detail page from a JSON detail object passed in the arguments. initEvent parses
 * it, and initInfo builds a stacked list of section adapters and fills the header widgets: banner,
 * name, hours, rank and like state. Clicks go to back, like or unlike requests, sharing, a
 * table-booking dialog or the shop screen, and each of these except back and the hidden button
 * first requires login. The fragment is an EventBus subscriber from initView until onDestroy, and
 * its events update the reservation state, close the page after an invite booking and finish a
 * pending navigation request. Navigation takes two steps: the top adapter's callback stores the
 * destination and sets navPending, then the next location event builds a chooser of map apps.
 */
package com.prirolio.bar.detail;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.NaviParaOption;
import com.selvenor.base.BasicFragment;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.user.UserManager;
import com.selvenor.utils.InitUtil;
import com.selvenor.utils.ToastUtil;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.bar.R;
import com.prirolio.bar.detail.adapter.BarDetailCommentAdapter;
import com.prirolio.bar.detail.adapter.BarDetailMemberAdapter;
import com.prirolio.bar.detail.adapter.BarDetailSketchAdapter;
import com.prirolio.bar.detail.adapter.BarDetailTopAdapter;
import com.prirolio.bar.table.BarTableDialog;
import com.prirolio.baseres.event.InviteTableSuccessEvent;
import com.prirolio.baseres.event.LocationEvent;
import com.prirolio.baseres.event.TableSuccessEvent;
import com.prirolio.baseres.location.LocationManager;
import com.prirolio.baseres.manager.ShareManager;
import com.prirolio.baseres.util.CustomDialogFactory;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BarDetailCommonFragment extends BasicFragment implements View.OnClickListener {
    private RecyclerViewHelper helper;
    private ImageView backIV, baPingIV, likeIV, shareIV;
    private ConvenientBanner banner;
    private TextView barNameTV, barTimeTV, barDescTV, rankTV;
    private RecyclerView list;
    private TextView tableTV;
    private BarTableDialog barTableDialog;
    private LinearLayout shopLayout;
    /**
     * Read from the arguments in initEvent; when true, initInfo opens the table dialog at once,
     * and the same flag is passed into BarTableDialog when it is first created.
     */
    boolean isInviteType = false;//是否仅可邀约模式

    /**
     * Null until initEvent parses the "infoBean" argument, and it stays null when that string is
     * missing or empty; the table and shop click branches check for this, and onTableSuccessEvent
     * replaces its reserve field as bookings change.
     */
    private BarDetailBean detailBean;

    @Override
    public void initView() {
        // Registered before any subscriber method can fire and paired with the unregister in
        // onDestroy; it receives TableSuccessEvent, InviteTableSuccessEvent and LocationEvent.
        EventBus.getDefault().register(this);
        backIV = (ImageView) obtainView(R.id.backIV);
        baPingIV = (ImageView) obtainView(R.id.baPingIV);
        likeIV = (ImageView) obtainView(R.id.likeIV);
        shareIV = (ImageView) obtainView(R.id.shareIV);

        banner = (ConvenientBanner) obtainView(R.id.banner);

        barNameTV = (TextView) obtainView(R.id.barNameTV);
        barTimeTV = (TextView) obtainView(R.id.barTimeTV);
        barDescTV = (TextView) obtainView(R.id.barDescTV);
        rankTV = (TextView) obtainView(R.id.rankTV);
        list = (RecyclerView) obtainView(R.id.list);

        tableTV = (TextView) obtainView(R.id.tableTV);

        shopLayout = (LinearLayout) obtainView(R.id.shopLayout);


        helper = new RecyclerViewHelper(getActivity(), list);
        // Shown while a location fix is awaited for navigation and dismissed in onLocationEvent
        // when that fix arrives.
        dialog = new ProgressDialog(getActivity());

        // Hidden here, and its click handler only shows a toast, so the button has no other
        // effect.
        baPingIV.setVisibility(View.GONE);
    }

    @Override
    public void initEvent() {
        backIV.setOnClickListener(this);
        baPingIV.setOnClickListener(this);
        likeIV.setOnClickListener(this);
        shareIV.setOnClickListener(this);

        tableTV.setOnClickListener(this);
        shopLayout.setOnClickListener(this);


        // The expected arguments are an "isInviteType" boolean, which is false when absent, and an
        // "infoBean" JSON string; without arguments neither the list nor the header is filled.
        if (getArguments() != null) {
            isInviteType = getArguments().getBoolean("isInviteType");
            String infoBean = getArguments().getString("infoBean");
            if (!TextUtils.isEmpty(infoBean)) {
                detailBean = new Gson().fromJson(infoBean, new TypeToken<BarDetailBean>() {
                }.getType());
                // Runs only when the JSON is present, so an empty string leaves the list, header
                // and detailBean untouched.
                initInfo();

            }
        }

    }


    private void initInfo() {

        // The order of the adds below is the on-screen order of the sections: top info, comments,
        // sketch, then members.
        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        BarDetailTopAdapter topAdapter = new BarDetailTopAdapter(getActivity(), detailBean);
        topAdapter.setOnNavListener(new BarDetailTopAdapter.OnNavListener() {
            @Override
            public void onNav(double Lat, double Lon) {
                BarDetailCommonFragment.this.Lat = Lat;
                BarDetailCommonFragment.this.Lon = Lon;
                navPending = true;
                dialog.show();
                LocationManager.getInstance().startLocation();
            }
        });
        adapters.add(topAdapter);

        adapters.add(new BarDetailCommentAdapter(detailBean.getStation().getId(), detailBean.getFeedList(), detailBean.getFeedCount()));
        adapters.add(new BarDetailSketchAdapter(detailBean.getStation()));
        adapters.add(new BarDetailMemberAdapter(detailBean.getStation().getId(), detailBean.getAdvisersList()));
        if (detailBean.getStation().getIntroductionImg() != null && detailBean.getStation().getIntroductionImg().size() > 0) {
        }
        helper.setAdapters(adapters);
        // A non-null reserve means a booking already exists, so the label changes and a tableTV
        // click opens the shop screen instead of the booking dialog.
        if (detailBean.getReserve() != null) {
            tableTV.setText(getString(R.string.bar_check_progress));
        }

        if (isInviteType) {//如果仅可邀约模式，默认弹出邀约列表
            showBarTableDialog();
        }


        setBarInfo(detailBean);
    }

    private void setBarInfo(BarDetailBean barDetailBean) {
        // Only the single background image is shown, so looping is turned off; with no image the
        // banner gets no pages at all.
        if (barDetailBean.getStation().getBackgroundImage() != null) {
            banner.setCanLoop(false);//只有一张图片，不循环滚动
            String str = barDetailBean.getStation().getBackgroundImage();
            ArrayList<String> li = new ArrayList<>();
            li.add(str);
            banner.setPages(
                            new CBViewHolderCreator<AlbumHolderView>() {
                                @Override
                                public AlbumHolderView createHolder() {
                                    return new AlbumHolderView();
                                }
                            }, li)
                    //设置指示器的图标
                    .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                    //设置指示器的方向
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        }

        // Sets the icon only in the liked case; when not liked the view keeps whatever image it
        // already has.
        if (detailBean.getStation().isIsLike()) {
            likeIV.setImageResource(R.drawable.content_icon_like_sel);
        }

        barNameTV.setText(barDetailBean.getStation().getName());

        barTimeTV.setText(getString(R.string.business_time, barDetailBean.getStation().getOpenTime(), barDetailBean.getStation().getCloseTime()));

        barDescTV.setText(barDetailBean.getStation().getCityName() + "·" + barDetailBean.getStation().getType());

        // A rank of 0 is treated as no rank, and rankTV's visibility is then left as it is.
        if (barDetailBean.getStation().getRank() != 0) {
            rankTV.setVisibility(View.VISIBLE);
            rankTV.setText(getString(R.string.bar_rank_text, barDetailBean.getStation().getRank()));
        }
    }

    @Override
    public void onClick(View v) {
        // Back and the hidden button work without login; for every other view, checkLogin must
        // return true, or the click does nothing further here.
        if (v == backIV) {
            getActivity().finish();
        } else if (v == baPingIV) {
            ToastUtil.showShortToast("即将开放，敬请期待");
        } else {
            if (UserManager.getInstance().checkLogin()) {
                if (v == likeIV) {
                    likeClick();
                } else if (v == shareIV) {
                    share();
                } else if (v == tableTV) {
                    if (detailBean != null) {
                        if (detailBean.getReserve() == null) {
                            showBarTableDialog();
                        } else {
                            // With an existing reservation this opens the shop route with pos 0
                            // and the reservation's table id and number.
                            ARouter.getInstance().build("/bar/BarShop")
                                    .greenChannel()
                                    .withString("BarId", detailBean.getStation().getId())
                                    .withString("tableId", detailBean.getReserve().getId())
                                    .withString("tableNo", detailBean.getReserve().getTableNo())
                                    .withString("barName", detailBean.getStation().getName())
                                    .withString("openTime", detailBean.getStation().getOpenTime())
                                    .withString("closeTime", detailBean.getStation().getCloseTime())
                                    .withInt("pos", 0).navigation();
                        }
                    }
                } else if (v == shopLayout) {
                    if (detailBean != null) {
                        // Opens the same shop route with pos 1 and the whole detail bean
                        // serialized to JSON; table id and number fall back to empty strings when
                        // there is no reservation.
                        ARouter.getInstance().build("/bar/BarShop")
                                .greenChannel()
                                .withString("BarId", detailBean.getStation().getId())
                                .withString("detailBeanStr", new Gson().toJson(detailBean))
                                .withString("tableId", detailBean.getReserve() != null ? detailBean.getReserve().getId() : "")
                                .withString("tableNo", detailBean.getReserve() != null ? detailBean.getReserve().getTableNo() : "")
                                .withString("barName", detailBean.getStation().getName())
                                .withString("openTime", detailBean.getStation().getOpenTime())
                                .withString("closeTime", detailBean.getStation().getCloseTime())
                                .withInt("pos", 1).navigation();
                    }

                }
            }
        }
    }


    private void likeClick() {
        // The request is chosen from the cached isLike flag, and the flag and icon change only in
        // onResponse, so a failed request leaves both as they were, and a second tap before a
        // response sends the same request again.
        if (detailBean.getStation().isIsLike()) {
            // The JSON body is built by concatenating strings, with the station id inserted
            // directly between quotes.
            ApiHelper.doPost("v1/feeds/cancel", ApiHelper.CreateBody("{\"type\" : \"LIKE\",\"station_id\" : \"" + detailBean.getStation().getId() + "\"}"),
                    new ApiResultSubscriber() {
                        @Override
                        public void onResponse(JsonElement json) {
                            detailBean.getStation().setIsLike(false);
                            likeIV.setImageResource(R.drawable.content_icon_like);
                        }
                    });
        } else {
            ApiHelper.doPost("v1/feeds", ApiHelper.CreateBody("{\"type\" : \"LIKE\",\"super_id\" : \"" + detailBean.getStation().getId() + "\"}"),
                    new ApiResultSubscriber() {
                        @Override
                        public void onResponse(JsonElement json) {
                            detailBean.getStation().setIsLike(true);
                            likeIV.setImageResource(R.drawable.content_icon_like_sel);
                        }
                    });
        }

    }

    private void share() {
        // The title embeds the station name, the body is its address, the link carries the station
        // id as its query string and the logo is the share image.
        ShareManager.getInstance(getActivity()).share2Social(getActivity(),
                "一起来【" + detailBean.getStation().getName() + "】High吧",
                detailBean.getStation().getAddress(),
                "http://share.barapp.example/stationDetails?" + detailBean.getStation().getId(),
                detailBean.getStation().getLogoUrl());
    }

    /**
     * A null detailBean only produces an error toast; otherwise the dialog is built once and
     * reused, keeping the bean and invite flag it was created with.
     */
    private void showBarTableDialog() {
        if (detailBean == null) {
            ToastUtil.showShortToast("数据加载出错！");
            return;
        }
        if (barTableDialog == null) {
            barTableDialog = new BarTableDialog(getActivity(), detailBean, isInviteType);
        }
        barTableDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTableSuccessEvent(TableSuccessEvent event) {
        // Cancelling restores the "book now" label and clears reserve, so the next tableTV click
        // opens the dialog again; success stores a fresh ReserveBean holding only the event's
        // table id.
        if (event.isCancel()) {//取消预定
            tableTV.setText(getString(R.string.bar_table_now));
            detailBean.setReserve(null);
        } else {
            tableTV.setText(getString(R.string.bar_check_progress));
            BarDetailBean.ReserveBean bean = new BarDetailBean.ReserveBean();
            bean.setId(event.getTableId());
            detailBean.setReserve(bean);
        }
    }


    //开始处理邀约预定
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInviteTableSuccessEvent(InviteTableSuccessEvent event) {
        if (event.isSuccess()) {
            // After an invite booking succeeds, the host activity closes, not just this fragment.
            getActivity().finish();//预定成功后finish该页面
        }
    }

    /**
     * Lat and Lon hold the destination from the top adapter's callback; navPending is true from
     * that callback until the next location event handles it.
     */
    private double Lat, Lon;
    private boolean navPending;
    private ProgressDialog dialog;

    /**
     * Priority 3 with POSTING runs this on the posting thread ahead of lower-priority subscribers,
     * which cancelEventDelivery at the end requires to stop those subscribers from seeing the fix.
     */
    @Subscribe(priority = 3, threadMode = ThreadMode.POSTING)
    public void onLocationEvent(LocationEvent event) {
        // Location events that no navigation request asked for pass through untouched to other
        // subscribers.
        if (!navPending) {
            return;
        }
        // Cleared first, so only the first fix after a request opens the chooser.
        navPending = false;
        dialog.dismiss();
        final double startLat = event.getLatitude();
        final double startLon = event.getLongitude();

        LatLng pt1 = new LatLng(startLat, startLon);
        LatLng pt2 = new LatLng(Lat, Lon);
        NaviParaOption para = new NaviParaOption().startPoint(pt1).endPoint(pt2);

        // Entries depend on which map apps are installed, and the default entry is always last.
        // For example, with only the Baidu app present, the list has two entries: position 0
        // launches the Baidu URI, and position 1 opens the in-app web route.
        final List<String> navList = new ArrayList<>();
        if (InitUtil.isAvilible(getActivity(), "com.baidu.BaiduMap")) {
            navList.add("百度导航");
        }
        if (InitUtil.isAvilible(getActivity(), "com.autonavi.minimap")) {
            navList.add("高德导航");
        }
        navList.add("默认导航");

        navDialog = CustomDialogFactory.createListDialog(getActivity(), "请选择导航", navList,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        CustomDialogFactory.closeDialog(navDialog);
                        // Choices are matched by label text, so any entry other than the two app
                        // labels goes to the web route, which alone also receives the device's fix
                        // as its start point.
                        if (position <= navList.size() - 1) {
                            if (navList.get(position).equals("百度导航")) {
                                Intent intent = new Intent();
                                // The app URIs carry only the destination coordinates, built from
                                // the stored Lat and Lon.
                                intent.setData(Uri.parse("baidumap://map/geocoder?location="
                                        + Lat + "," + Lon));
                                startActivity(intent);
                            } else if (navList.get(position).equals("高德导航")) {
                                Intent intent = new Intent();
                                intent.setData(Uri.parse("androidamap://navi?" + "lat="
                                        + Lat + "&lon=" + Lon));
                                startActivity(intent);
                            } else {
                                ARouter.getInstance().build("/location/MapWebNav")
                                        .withDouble("startLat", startLat)
                                        .withDouble("startLon", startLon)
                                        .withDouble("endLat", Lat)
                                        .withDouble("endLon", Lon).greenChannel().navigation();
                            }

                        }
                    }
                });

        // Stops lower-priority subscribers from receiving this fix once it has been used for
        // navigation.
        EventBus.getDefault().cancelEventDelivery(event);
    }

    /**
     * Kept as a field so the item click listener can close the very dialog it belongs to.
     */
    private Dialog navDialog;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register call in initView; until onDestroy, events can still reach this
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int setLayout() {
        return R.layout.bar_act_bar_detail_common;
    }
}
