/*
 * Lists the applicants for one demand, identified by the routed id, with paging and
 * pull-to-refresh. isManage is handed to every row adapter to control whether the hire and refuse
 * buttons appear. The activity registers with the default EventBus in initView and unregisters in
 * onDestroy, and in between it listens for pay results. Each pay result reloads the list, shows a
 * success dialog that can route to the manager page, and is stopped from reaching other
 * subscribers.
 */
package com.prirolio.bar.demand.detail;

import android.content.DialogInterface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.bar.R;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.event.PayResultEvent;
import com.prirolio.baseres.ui.SimpleAlertDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/bar/ApplyList")
public class ApplyListActivity extends BaseActivity implements
        RecyclerViewHelper.OnRefreshListener,RecyclerViewHelper.OnLoadMoreListener {

    private RecyclerViewHelper helper;
    @Autowired
    String id;
    @Autowired
    boolean isManage;
    @Override
    public void initView() {
        super.initView();
        // Paired with the unregister in onDestroy, so pay results reach this screen only while it
        // exists.
        EventBus.getDefault().register(this);
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout)obtainView(R.id.refreshLayout);
        RecyclerView list = (RecyclerView)obtainView(R.id.list);
        helper = new RecyclerViewHelper(this,list,refreshLayout);
        helper.setOnRefreshListener(this);
        helper.setOnLoadMoreListener(this);
        // The first load runs here, once the helper and its listeners are set, because onRefresh
        // passes the helper along and writes into it.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // On success, the parsed applicants replace the whole list through setAdapter, so pages
        // appended earlier are dropped.
        ApiHelper.doGet("v1/activity/leasee-list/"+id, new ApiResultSubscriber(helper) {
            @Override
            public void onResponse(JsonElement json) {
                List<ApplyBean> beanList = new Gson().fromJson(json,new TypeToken<List<ApplyBean>>(){}.getType());
                helper.setAdapter(new ApplyListAdapter(id,isManage,beanList));
            }
        });
    }

    @Override
    public void onLoadMore(int page) {
        Map<String,String> paramMap = new HashMap<>();
        paramMap.put("page",page+"");
        // Uses the same endpoint with a page query parameter. Each page becomes its own appended
        // adapter sharing the same id and isManage.
        ApiHelper.doGetWithParams("v1/activity/leasee-list/"+id, paramMap, new ApiResultSubscriber(helper) {
            @Override
            public void onResponse(JsonElement json) {
                List<ApplyBean> beanList = new Gson().fromJson(json,new TypeToken<List<ApplyBean>>(){}.getType());
                helper.addAdapter(new ApplyListAdapter(id,isManage,beanList));
            }
        });
    }

    /**
     * Priority 3 delivers this before lower-priority subscribers. POSTING mode runs it on the
     * posting thread, which EventBus requires for the cancelEventDelivery call below.
     */
    @Subscribe(priority = 3, threadMode = ThreadMode.POSTING)
    public void onPayResultEvent(PayResultEvent event) {
        // Reloads whatever the outcome so the applicants' new statuses appear; the dialog is shown
        // only when the payment succeeded.
        onRefresh();
        if(event.isSuccess())
            new SimpleAlertDialog.Builder().setTitle("提示").setMessage("聘用成功，将前往管家管理页面，查看管家到场状态").setLeftText("取消").setRightText("确定")
                    .setRightClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ARouter.getInstance().build("/social/ManagerManage").navigation();
                        }
                    }).build(this).show();
        // Cancelling stops lower-priority subscribers from also handling this pay result.
        EventBus.getDefault().cancelEventDelivery(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int setLayout() {
        return R.layout.bar_activity_apply_list;
    }

    @Override
    public String getPageName() {
        return "接单娱乐管家";
    }
}
