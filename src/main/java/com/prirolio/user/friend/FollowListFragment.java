/*
 * Loads a user's follow relations from a server endpoint chosen by the list type and shows them in
 * a pull-to-refresh, pageable list. The type and endpoint are fixed at construction and kept in
 * the arguments. initView reads them back, builds a RecyclerViewHelper over the layout's list and
 * refresh views, registers this fragment for both callbacks and fires the first refresh. A refresh
 * replaces the helper's adapter with a new FollowListAdapter, while load-more appends another one
 * for the requested page.
 */
package com.prirolio.user.friend;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.selvenor.base.BasicFragment;
import com.selvenor.list.NoDataAdapter;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.baseres.event.SwitchTabEvent;
import com.prirolio.user.R;
import com.prirolio.user.follow.list.FollowBean;
import com.prirolio.user.follow.list.FollowListAdapter;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The list type arrives through the constructor, which also keeps it and its endpoint in the
 * arguments, so a fragment that the system recreates through the empty constructor gets them back.
 */
@SuppressLint("ValidFragment")
public class FollowListFragment extends BasicFragment implements RecyclerViewHelper.OnRefreshListener, RecyclerViewHelper.OnLoadMoreListener{

    public static final String FANS_TYPE = "FANS_TYPE";
    public static final String FOLLOW_TYPE = "FOLLOW_TYPE";
    public static final String MUTUAL_FOLLOW_TYPE = "MUTUAL_FOLLOW_TYPE";
    /**
     * type decides which rows the adapter builds and which endpoint url points to; initView
     * assigns both again from the arguments.
     */
    private String type, url;
    private RecyclerViewHelper helper;
    private boolean isPrepared, isVisible;

    public FollowListFragment() {
    }

    @SuppressLint("ValidFragment")
    public FollowListFragment(String type) {
        this.type = type;
        // Only FOLLOW_TYPE and FANS_TYPE are mapped to an endpoint here; any other type leaves url
        // null.
        if(StringUtils.equals(type, FOLLOW_TYPE)){
            url = "v1/focus/list/focus";
        }else if(StringUtils.equals(type, FANS_TYPE)){
            url = "v1/focus/list/fans";
        }
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("url", url);
        setArguments(args);
    }

    @Override
    public int setLayout() {
        return R.layout.common_list;
    }

    @Override
    public void initView() {
        type = getArguments().getString("type");
        url = getArguments().getString("url");
        SwipeRefreshLayout refreshLayout = obtainView(R.id.refreshLayout);
        RecyclerView list = obtainView(R.id.list);
        list.setBackgroundColor(Color.WHITE);
        helper = new RecyclerViewHelper(getActivity(), list, refreshLayout);
        helper.setOnRefreshListener(this);
        helper.setOnLoadMoreListener(this);
        // When the list is empty, the helper shows this text and button; the button closes the
        // hosting activity and then posts an event asking for the home tab.
        helper.setNullDataButton(getResources().getString(R.string.user_nodata_text), R.drawable.shape_oval_big_gray_light, getResources().getString(R.string.user_nodata_btn_text), new NoDataAdapter.OnNoDataBtnClick() {
            @Override
            public void onNoDataBtnClick() {
                getActivity().finish();
                EventBus.getDefault().post(new SwitchTabEvent(SwitchTabEvent.HOME_TAB));
            }
        });

        // The first request is made by calling this fragment's own onRefresh, after the helper
        // exists and both listeners are registered, because the response callback writes into
        // helper.
        onRefresh();
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onRefresh() {
        ApiHelper.doGet(url, new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement json) {
                // The response is parsed as a JSON array of FollowBean, and setAdapter swaps in a
                // new adapter, so a refresh discards pages loaded earlier.
                List<FollowBean> list = new Gson().fromJson(json, new TypeToken<List<FollowBean>>(){}.getType());
                helper.setAdapter(new FollowListAdapter(type, list));
            }
        });
    }

    @Override
    public void onLoadMore(int page) {
        HashMap<String, String> params = new HashMap<>();
        // The page is sent as a decimal string, e.g. page 3 becomes "3"; the refresh request
        // carries no page parameter.
        params.put("page", page+"");
        ApiHelper.doGetWithParams(url, params, new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement json) {
                List<FollowBean> list = new Gson().fromJson(json, new TypeToken<List<FollowBean>>(){}.getType());
                // addAdapter appends this page's adapter after the ones already shown instead of
                // replacing them.
                helper.addAdapter(new FollowListAdapter(type, list));
            }
        });
    }
}
