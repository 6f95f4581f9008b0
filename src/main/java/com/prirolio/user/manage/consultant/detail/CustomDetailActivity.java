/*
 * Shows one reservation in full. When its view is set up it fetches the reservation by reserveId
 * and parses the JSON into a CustomOrderBean. It then stacks a header adapter and, when products
 * exist, a product-list adapter into the RecyclerView helper. reserveId is read only when initData
 * builds the request path, so it must already hold the route extra by the time initView runs.
 */
package com.prirolio.user.manage.consultant.detail;

import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.user.R;

import java.util.LinkedList;
import java.util.List;

@Route(path = "/user/CustomDetail")
public class CustomDetailActivity extends BaseActivity {
    private RecyclerViewHelper helper;

    @Autowired
    String reserveId;

    @Override
    public void initView() {
        super.initView();
        RecyclerView list = (RecyclerView) obtainView(R.id.list);
        helper = new RecyclerViewHelper(this, list);

        // The helper is created first because the response callback calls helper.setAdapters; the
        // request must not be sent before it exists.
        initData();
    }

    private void initData() {
        // The progress subscriber takes the activity, and onResponse receives only the response
        // JSON, which becomes one CustomOrderBean.
        ApiHelper.doGet("v1/residentserve/adviser/reserve/" + reserveId, new ApiProgressResultSubscriber(this) {
            @Override
            public void onResponse(JsonElement json) {
                CustomOrderBean bean = new Gson().fromJson(json, new TypeToken<CustomOrderBean>(){}.getType());

                List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
                adapters.add(new CustomOrderHeaderAdapter(bean));

                // The product adapter is added only for a non-null, non-empty product list,
                // because CustomOrderItemAdapter sizes itself from that list and indexes it
                // directly.
                if (bean.getReserve().getProductList() != null && bean.getReserve().getProductList().size() > 0) {
                    adapters.add(new CustomOrderItemAdapter(bean));
                }

                // Adapters render in list order, so the header row always sits above the product
                // rows.
                helper.setAdapters(adapters);
            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.user_activity_custom_detail;
    }

    @Override
    public String getPageName() {
        return "顾客订单详情";
    }
}
