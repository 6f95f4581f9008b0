/*
 * Shows the reservation progress of one table and lets a pending booking be cancelled.
 * onCreateView reads the arguments written by newInstance, and initView then either loads data or
 * shows the empty-state text. initData fetches the booking entries for tableId and hands them to a
 * TabProgressAdapter through the RecyclerViewHelper. Cancelling runs from onClick through a
 * confirmation dialog to checkParty, which may show a second warning before cancelTable.
 * cancelTable posts a TableSuccessEvent flagged as a cancel and finishes the activity, while
 * non-cancel events reload the list.
 */
package com.prirolio.bar.shop;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.net.api.ApiResultArraySubscriber;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.bar.R;
import com.prirolio.bar.shop.adapter.TabProgressAdapter;
import com.prirolio.baseres.event.TableSuccessEvent;
import com.prirolio.baseres.ui.SimpleAlertDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TableProgressFragment extends Fragment implements View.OnClickListener {

    private RecyclerViewHelper helper;

    private RecyclerView list;
    private CardView cancelLayout;
    private TextView cancelTV, nullTV;

    /**
     * Filled from the arguments in onCreateView. Of these, only tableId is used in this class, and
     * it builds every request path.
     */
    private String BarId, tableId, tableNo, barName, openTime, closeTime;

    /**
     * The bundle keys must match the getString keys in onCreateView exactly, including the
     * capitalised "BarId".
     */
    public static TableProgressFragment newInstance(String BarId, String tableId, String tableNo, String barName, String openTime, String closeTime) {
        Bundle bundle = new Bundle();
        bundle.putString("BarId", BarId);
        bundle.putString("tableId", tableId);
        bundle.putString("tableNo", tableNo);
        bundle.putString("barName", barName);
        bundle.putString("openTime", openTime);
        bundle.putString("closeTime", closeTime);
        TableProgressFragment fragment = new TableProgressFragment();
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bar_fragment_table_progress, container, false);
        // Paired with the unregister in onDestroy, so onTableSuccessEvent receives bookings.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            BarId = bundle.getString("BarId");
            tableId = bundle.getString("tableId");
            tableNo = bundle.getString("tableNo");
            barName = bundle.getString("barName");
            openTime = bundle.getString("openTime");
            closeTime = bundle.getString("closeTime");
        }
        initView(view);
        return view;
    }

    private void initView(View view) {
        list = view.findViewById(R.id.list);
        cancelLayout = view.findViewById(R.id.cancelLayout);
        cancelTV = view.findViewById(R.id.cancelTV);
        nullTV = view.findViewById(R.id.nullTV);
        cancelTV.setOnClickListener(this);

        helper = new RecyclerViewHelper(getContext(), list);


        // When tableId is blank, no request is sent and only the empty-state text is made visible.
        if (!StringUtils.isSpace(tableId)) {
            initData();

        } else {
            nullTV.setVisibility(View.VISIBLE);
        }


    }

    private void initData() {
        // The callback touches views directly, so it relies on the fragment's views still existing
        // when the response arrives.
        ApiHelper.doGet("v1/reserve/" + tableId, new ApiResultArraySubscriber() {
            @Override
            public void onResponse(JsonArray json) {
                Gson gson = new Gson();
                // The TypeToken carries the generic List<TableProgressBean> type, which a plain
                // class literal cannot express.
                List<TableProgressBean> tableProgressBeanList = gson.fromJson(json, new TypeToken<List<TableProgressBean>>() {
                }.getType());


                // An empty or null result shows the empty-state text and hides the list. The
                // cancel card is left as it was.
                if (tableProgressBeanList != null && tableProgressBeanList.size() > 0) {
                    // Only the status of the first entry decides whether cancelling is offered.
                    // "PENDING" shows the cancel card; any other status hides it.
                    String status = tableProgressBeanList.get(0).getReserveStatus();
                    if (StringUtils.equals(status, "PENDING")) {
                        cancelLayout.setVisibility(View.VISIBLE);
                    } else {
                        cancelLayout.setVisibility(View.GONE);
                    }
                    nullTV.setVisibility(View.GONE);
                    list.setVisibility(View.VISIBLE);
                    // A new adapter list is built on every load, including reloads triggered by
                    // onTableSuccessEvent.
                    List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
                    adapters.add(new TabProgressAdapter(tableProgressBeanList));
                    helper.setAdapters(adapters);
                } else {
                    nullTV.setVisibility(View.VISIBLE);
                    list.setVisibility(View.GONE);
                }
            }
        });


    }

    @Override
    public void onClick(View v) {

        // Only cancelTV is wired to this listener in initView. The dialog asks the user to confirm
        // cancelling the booking.
        if (v == cancelTV) {
            new SimpleAlertDialog.Builder()
                    .setCancelable(true)
                    .setTitle("提示")
                    .setMessage("是否取消订台？")
                    .setLeftText("取消")
                    .setRightText("确定")
                    .setRightClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The right-hand button confirms, which triggers the party check
                            // before anything is cancelled.
                            checkParty();
                        }
                    })
                    .build(getContext()).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTableSuccessEvent(TableSuccessEvent tableSuccessEvent) {
        // Cancel events come from cancelTable just before the activity finishes, so reloading is
        // skipped for them.
        if(!tableSuccessEvent.isCancel()){

            initData();
        }

    }

    private void checkParty() {
        ApiHelper.doGet("v1/reserve/party/" + tableId, new ApiProgressResultSubscriber(getContext()) {
            @Override
            public void onResponse(JsonElement json) {
                // Expects a JSON object with an integer has_party. A value of 1 leads to the
                // warning dialog, and any other value cancels straight away.
                int has_party = json.getAsJsonObject().get("has_party").getAsInt();
                if (has_party == 1) {
                    showDialog();
                } else {
                    cancelTable();
                }

            }


        });
    }

    /**
     * Second confirmation, shown only when the booking has a party. It warns that cancelling
     * deletes the party, and confirming calls cancelTable.
     */
    private void showDialog() {
        new SimpleAlertDialog.Builder()
                .setCancelable(true)
                .setTitle("提示")
                .setMessage("取消订台后，发起的约趴活动将被删除，确定要取消当前订台吗？")
                .setLeftText("取消")
                .setRightText("确定")
                .setRightClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelTable();
                    }
                })
                .build(getContext()).show();
    }

    private void cancelTable() {
        ApiHelper.doPost("v1/reserve/cancel/" + tableId, new ApiProgressResultSubscriber(getContext()) {
            @Override
            public void onResponse(JsonElement json) {
                ToastUtil.showShortToastSafe("取消订台成功");
                // The event is built with an empty string and marked as a cancel, so listeners
                // such as onTableSuccessEvent can tell it apart from a successful booking.
                TableSuccessEvent tableSuccessEvent = new TableSuccessEvent("");
                tableSuccessEvent.setCancel(true);
                EventBus.getDefault().post(tableSuccessEvent);
                getActivity().finish();

            }
        });
    }




    @Override
    public void onResume() {
        super.onResume();
        // onPageStart and onPageEnd must use the same page name so the analytics library can pair
        // them.
        MobclickAgent.onPageStart("订台进度页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("订台进度页");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreateView so the bus stops delivering to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
