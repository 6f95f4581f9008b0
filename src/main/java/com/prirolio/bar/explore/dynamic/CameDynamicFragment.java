/*
 * Shows a pull-to-refresh, paged list of posts for the id in the fragment's arguments, with an
 * optional gender filter. onCreateView reads the id, connects a RecyclerViewHelper to the list and
 * refresh views, registers this fragment for refresh and load-more, and starts the first load. A
 * refresh requests the endpoint without a page number and passes the result to helper.setAdapter.
 * A load-more requests the given page and passes it to helper.addAdapter, so every response gets
 * its own CameDynamicAdapter. selectGender stores the filter and refreshes, and later load-more
 * requests reuse the stored filter.
 */
package com.prirolio.bar.explore.dynamic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultArraySubscriber;
import com.selvenor.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.prirolio.bar.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CameDynamicFragment extends Fragment implements RecyclerViewHelper.OnRefreshListener,
        RecyclerViewHelper.OnLoadMoreListener {

    private RecyclerViewHelper helper;

    private String id;

    /**
     * Null until selectGender is called. A value that StringUtils.isSpace accepts adds no gender
     * parameter.
     */
    private String gender;

    public static CameDynamicFragment newInstance(String id) {

        Bundle bundle = new Bundle();
        // Passed through the arguments Bundle and read back in onCreateView, not stored in a field
        // directly.
        bundle.putString("id", id);

        CameDynamicFragment fragment = new CameDynamicFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.bar_fragment_came_dynamic, container, false);

        Bundle bundle = getArguments();
        if (bundle != null) {

            id = bundle.getString("id");
        }

        RecyclerView list = (RecyclerView) view.findViewById(R.id.list);
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        helper = new RecyclerViewHelper(getContext(), list, refreshLayout);
        helper.setLoadMore(true);
        helper.setOnRefreshListener(this);
        helper.setOnLoadMoreListener(this);

        // Runs only after helper is created, because the response callback uses helper.
        onRefresh();

        return view;
    }


    @Override
    public void onRefresh() {

        Map<String, String> params = new HashMap<>();

        if (!StringUtils.isSpace(gender)) {
            params.put("gender", gender);
        }

        ApiHelper.doGetWithParams("v1/feeds/circle/footmark/" + id, params, new ApiResultArraySubscriber() {
            @Override
            public void onResponse(JsonArray jsonArray) {

                // The TypeToken keeps the List<CameDynamicBean> element type that Gson needs to
                // build typed beans from the JSON array.
                List<CameDynamicBean> beanList = new Gson().fromJson(jsonArray, new TypeToken<List<CameDynamicBean>>() {
                }.getType());
                helper.setAdapter(new CameDynamicAdapter(beanList));

            }
        });

    }

    @Override
    public void onLoadMore(int page) {

        Map<String, String> params = new HashMap<>();

        if (!StringUtils.isSpace(gender)) {
            params.put("gender", gender);
        }

        // The helper's page number is sent as text, so page 2 becomes "2". A refresh omits this
        // key.
        params.put("page", "" + page);

        ApiHelper.doGetWithParams("v1/feeds/circle/footmark/" + id, params, new ApiResultArraySubscriber() {
            @Override
            public void onResponse(JsonArray jsonArray) {

                List<CameDynamicBean> beanList = new Gson().fromJson(jsonArray, new TypeToken<List<CameDynamicBean>>() {
                }.getType());
                helper.addAdapter(new CameDynamicAdapter(beanList));

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The same page name is used in onPause so that the start and end events pair up.
        MobclickAgent.onPageStart("玩友动态");
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("玩友动态");
    }

    /**
     * Stores the filter and reloads from the first page. It must be called after onCreateView,
     * because the response callback uses helper.
     */
    public void selectGender(String string){

        gender=string;
        onRefresh();
    }
}
