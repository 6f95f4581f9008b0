/*
 * Shows the two-level group type catalogue and hands the picked type on. The catalogue is parsed
 * from JSON into GroupTypeBean items and displayed by GroupTypeAdapter, and the adapter's callback
 * decides whether to go on or return a result. The JSON comes from CacheManager when it has a
 * cached copy; otherwise it is fetched from "v1/group/types" and cached first. The page listens
 * for GroupCreateSuccessEvent while alive, so it closes at the end of the location-first flow.
 */
package com.prirolio.social.group.create;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.event.GroupCreateSuccessEvent;
import com.prirolio.baseres.manager.CacheManager;
import com.prirolio.social.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Type picker. It returns the chosen "first-second" string as the "type" extra with RESULT_OK, or,
 * when opened with a barID, passes it on to the name page.
 */
@Route(path = "/social/GroupCreateType")
public class GroupCreateTypeActivity extends BaseActivity {
    /**
     * Injected from the "barID" extra; a blank value means this page was opened only to return a
     * result.
     */
    @Autowired
    String barID;
    
    private RecyclerView list;

    @Override
    public void initView() {
        super.initView();
        // Must stay paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        
        list = (RecyclerView) obtainView(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));

        // Once a copy is cached, this page reads only the cache and no longer asks the server.
        if (CacheManager.getInstance().hasGroupTypeTag()) {
            final String result = CacheManager.getInstance().getGroupTypeTag();
            setData(result);
        } else {
            loadData();
        }
    }

    private void loadData() {
        ApiHelper.doGet("v1/group/types", new ApiProgressResultSubscriber(this) {
            @Override
            public void onResponse(JsonElement json) {
                // The raw JSON text is cached before parsing, so a malformed reply would also be
                // parsed again from the cache on later visits.
                CacheManager.getInstance().saveGroupTypeTag(json.toString());
                setData(json.toString());
            }
        });
    }

    private void setData(String result) {
        // The TypeToken keeps the List element type that erasure would drop; JSON keys "first" and
        // "second" map to the bean's fields.
        List<GroupTypeBean> beanList = new Gson().fromJson(result, new TypeToken<List<GroupTypeBean>>() {
        }.getType());
        // Built without a preselected type, so no tag starts highlighted.
        GroupTypeAdapter adapter = new GroupTypeAdapter(beanList);
        adapter.setOnTypeSelectListener(new OnTypeSelectListener() {
            @Override
            public void onTypeSelect(String type) {
                // Opened with a bar from the location-first creation flow: the name page comes
                // next and this page stays until the flow's success event closes it.
                if (!StringUtils.isSpace(barID)) {
                    ARouter.getInstance().build("/social/GroupCreateName")
                            .withString("barID", barID)
                            .withString("type", type)
                            .navigation();
                    return;
                }
                // No bar given: return the "first-second" string to the caller, for example
                // GroupCreateMsgActivity under request code 2.
                Bundle bundle = new Bundle();
                bundle.putString("type", type);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        list.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupCreateSuccessEvent(GroupCreateSuccessEvent event) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int setLayout() {
        return R.layout.social_activity_group_creat_type;
    }

    @Override
    public String getPageName() {
        return "圈子创建-选择分类";
    }
}
