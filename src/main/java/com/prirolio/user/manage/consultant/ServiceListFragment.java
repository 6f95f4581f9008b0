/*
 * Lists the consultant's service entries from the adviser list endpoint. They are fetched when the
 * view is created and on every pull to refresh, and further pages are requested on load more. Each
 * response is parsed with Gson into ServiceListBean items and handed to the helper inside a new
 * ServiceListAdapter.
 */
package com.prirolio.user.manage.consultant;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultArraySubscriber;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.prirolio.user.R;
import com.prirolio.user.manage.consultant.adapter.ServiceListAdapter;
import com.prirolio.user.manage.consultant.bean.ServiceListBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceListFragment extends Fragment implements RecyclerViewHelper.OnRefreshListener, RecyclerViewHelper.OnLoadMoreListener {
	private RecyclerViewHelper helper;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		//绑定布局
		View v = inflater.inflate(R.layout.common_fragment_with_list, container, false);
		//Recycle
		RecyclerView list = v.findViewById(R.id.list);
		SwipeRefreshLayout refreshLayout = v.findViewById(R.id.refreshLayout);
		// The helper is created before onRefresh is called below, because the response callback
		// writes its adapter into it.
		helper = new RecyclerViewHelper(getContext(), list, refreshLayout);
		helper.setOnRefreshListener(this);
		helper.setOnLoadMoreListener(this);
		onRefresh();
		return v;
	}

	@Override
	public void onRefresh() {
		// The refresh request carries no page parameter; only onLoadMore sends one.
		ApiHelper.doGet("v1/residentserve/adviser/list", new ApiResultArraySubscriber() {
			@Override
			public void onResponse(JsonArray jsonArray) {
				List<ServiceListBean> beanList = new Gson().fromJson(jsonArray, new TypeToken<List<ServiceListBean>>() {}.getType());
				helper.setAdapter(new ServiceListAdapter(beanList));
			}
		});
	}

	@Override
	public void onLoadMore(int page) {
		Map<String , String> param = new HashMap<>();
		// The page arrives from the helper and is turned into a string parameter, so page 3 is
		// sent as "3".
		param.put("page", page + "");
		ApiHelper.doGetWithParams("v1/residentserve/adviser/list", param , new ApiResultArraySubscriber() {
			@Override
			public void onResponse(JsonArray jsonArray) {
				List<ServiceListBean> beanList = new Gson().fromJson(jsonArray, new TypeToken<List<ServiceListBean>>() {}.getType());
				// Load more passes each page to addAdapter, while refresh uses setAdapter.
				helper.addAdapter(new ServiceListAdapter(beanList));
			}
		});
	}
}
