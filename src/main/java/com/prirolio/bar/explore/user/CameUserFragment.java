/*
 * Shows a paged list of users for the id given in the fragment arguments, optionally filtered by
 * gender. onCreateView reads the id, builds a RecyclerViewHelper over the list and refresh layout,
 * registers this fragment for pull-to-refresh and load-more, and starts the first load. A refresh
 * replaces the helper's content with one CameUserAdapter, and each later page appends another
 * adapter. The gender field is shared by both requests; selectGender changes it and reloads from
 * the start. Page timing for analytics starts in onResume and ends in onPause.
 */
package com.prirolio.bar.explore.user;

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

public class CameUserFragment extends Fragment implements
        RecyclerViewHelper.OnRefreshListener,
        RecyclerViewHelper.OnLoadMoreListener{
    /**
     * Filled from the "id" argument in onCreateView and used to build the request path; it stays
     * null when no arguments were set.
     */
    private String userId;
    private RecyclerViewHelper helper;
    /**
     * Null until selectGender is called; a blank value means no gender filter is sent.
     */
    private String gender;

    /**
     * Stores the id in arguments, which Android restores if the fragment is recreated, instead of
     * passing it to a constructor.
     */
    public static CameUserFragment newInstance(String userId){
        Bundle bundle = new Bundle();
        bundle.putString("id", userId);
        CameUserFragment fragment = new CameUserFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bar_fragment_came_user, container, false);
        Bundle bundle = getArguments();
        // A fragment built with the plain constructor has no arguments, so the id is read only
        // when a bundle exists.
        if (bundle != null){
            userId = bundle.getString("id");
        }
        RecyclerView list = (RecyclerView) view.findViewById(R.id.list);
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        helper = new RecyclerViewHelper(getContext(), list, refreshLayout);

        helper.setLoadMore(true);
        helper.setOnRefreshListener(CameUserFragment.this);
        helper.setOnLoadMoreListener(CameUserFragment.this);
        // The first load starts as soon as the listeners are registered, before the view is even
        // returned.
        onRefresh();
        return view;
    }

    @Override
    public void onRefresh() {
        Map<String, String> params = new HashMap<>();
        // The gender parameter is added only when StringUtils.isSpace reports the filter as not
        // blank, so an unset filter sends no parameter.
        if (!StringUtils.isSpace(gender)){
            params.put("gender", gender);
        }
        // No page parameter is sent, so this request gets whatever first page the server returns
        // by default.
        ApiHelper.doGetWithParams("v1/footmark/users/" + userId, params, new ApiResultArraySubscriber() {
            @Override
            public void onResponse(JsonArray jsonArray) {
                List<CameUserBean> userList = new Gson().fromJson(jsonArray, new TypeToken<List<CameUserBean>>() {}.getType());
                // setAdapter replaces everything shown so far, which is what resets the list after
                // a filter change.
                helper.setAdapter(new CameUserAdapter(userList));
            }
        });
    }

    @Override
    public void onLoadMore(int page) {
        Map<String, String> params = new HashMap<>();
        if (!StringUtils.isSpace(gender)){
            params.put("gender", gender);
        }
        // The page number from the helper is sent as text, e.g. page 2 becomes "page=2", together
        // with the current gender filter.
        params.put("page", "" + page);
        ApiHelper.doGetWithParams("v1/footmark/users/" + userId, params, new ApiResultArraySubscriber() {
            @Override
            public void onResponse(JsonArray jsonArray) {
                List<CameUserBean> userList = new Gson().fromJson(jsonArray, new TypeToken<List<CameUserBean>>() {}.getType());
                // addAdapter appends a new section, so earlier pages stay in the list above this
                // one.
                helper.addAdapter(new CameUserAdapter(userList));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the same page name as onPageEnd in onPause so analytics can pair the two calls.
        MobclickAgent.onPageStart("来过的人");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("来过的人");
    }

    /**
     * Stores the filter before refreshing, so the refresh and every later load-more request use
     * the new gender.
     */
    public void selectGender(String gender){
        this.gender = gender;
        onRefresh();
    }
}
