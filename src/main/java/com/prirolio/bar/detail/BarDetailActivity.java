/*
 * Loads one venue's details by id and shows them in a BarDetailCommonFragment. initEvent requests
 * the station using BarId. On success, the response JSON and the isInviteType flag are passed to a
 * new fragment through its arguments. If the host lookup fails, an empty fragment is added
 * instead. Both fields must be injected from the intent before initEvent runs.
 */
package com.prirolio.bar.detail;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.bar.R;
import com.prirolio.baseres.base.BaseActivity;

import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;

/**
 * 夜店详情
 */
@Route(path = "/bar/BarDetail")
public class BarDetailActivity extends BaseActivity {
    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initEvent() {
        super.initEvent();

        // The id is appended to the path, so a BarId of "42" requests "v1/stations/42".
        ApiHelper.doGet("v1/stations/" + BarId, new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement json) {
                Gson gson = new Gson();
                BarDetailBean infoBean = gson.fromJson(json, new TypeToken<BarDetailBean>() {
                }.getType());
                Bundle bundle = new Bundle();
                // The fragment receives the raw response turned back into a JSON string under
                // "infoBean", not the object parsed just above.
                bundle.putString("infoBean", new Gson().toJson(json));
                bundle.putBoolean("isInviteType", isInviteType);
                Fragment commonFragment = new BarDetailCommonFragment();
                commonFragment.setArguments(bundle);

                FragmentManager manager = getFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.add(R.id.fragment_container, commonFragment);
                // commitAllowingStateLoss lets the fragment be added even when the response
                // arrives after the activity has saved its state, where a plain commit would
                // throw.
                transaction.commitAllowingStateLoss();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Only a failed host lookup gets a fallback fragment; other errors leave the
                // container empty after the base handling.
                if (e instanceof UnknownHostException) {
                    ToastUtil.showShortToast("网络异常");
                    //网络异常时添加不带数据的详情页
                    FragmentManager manager = getFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    // With no arguments set, this fragment gets neither infoBean nor isInviteType.
                    transaction.add(R.id.fragment_container, new BarDetailCommonFragment());
                    transaction.commitAllowingStateLoss();
                }

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int setLayout() {
        return R.layout.bar_activity_bar_detail_container;
    }

    @Override
    public String getPageName() {
        return "夜店详情";
    }

    @Autowired
    boolean isInviteType = false;

    @Autowired
    String BarId;
}
