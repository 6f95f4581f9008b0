/*
 * Lets the user pick a group category from a list and sends the choice back to the caller. The
 * category list comes from CacheManager when it is cached. Otherwise it is fetched from
 * v1/group/types and cached. Either way, the raw JSON is parsed and shown through GroupTypeAdapter
 * with the incoming type preselected. Choosing a row overwrites the type field, and save returns
 * that field as a "type" extra with RESULT_OK. Cancel closes without setting a result.
 */
package com.prirolio.social.group.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.manager.CacheManager;
import com.prirolio.baseres.ui.TopBar;
import com.prirolio.social.R;
import com.prirolio.social.group.create.GroupTypeAdapter;
import com.prirolio.social.group.create.GroupTypeBean;
import com.prirolio.social.group.create.OnTypeSelectListener;

import java.util.List;

/**
 * 修改圈子分类
 */
@Route(path = "/social/EditGroupType")
public class EditGroupTypeActivity extends BaseActivity implements TopBar.OnMenuClickListener {

    /**
     * Starts as the caller's current category and is replaced by each selection. Save returns
     * whatever it holds, whether or not it changed.
     */
    @Autowired
    String type;

    private TopBar topBar;
    private RecyclerView list;

    @Override
    public int setLayout() {
        return R.layout.social_activity_edit_group_type;
    }

    @Override
    public void initView() {
        super.initView();
        topBar = (TopBar) obtainView(R.id.topBar);
        list = (RecyclerView) obtainView(R.id.list);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        TopBar.Menu menu = topBar.getMenu();
        menu.addMenu(new TopBar.Menu.Builder(R.id.menu_cancel)
                .gravity(GravityCompat.START)
                .title("取消")
                .showIfRoom(true)
                .build());
        menu.addMenu(new TopBar.Menu.Builder(R.id.menu_save)
                .gravity(GravityCompat.END)
                .title("保存")
                .showIfRoom(true)
                .build());
        topBar.setMenu(menu);
        topBar.addOnMenuClickListener(this);
        // Set before any adapter is attached, because setData may run right away from the cache on
        // the next lines.
        list.setLayoutManager(new LinearLayoutManager(this));
        // A cache hit skips the network. loadData stores the response text as it arrived, so later
        // visits to this screen read it from here.
        if (CacheManager.getInstance().hasGroupTypeTag()) {
            setData(CacheManager.getInstance().getGroupTypeTag());
        } else {
            loadData();
        }
    }

    private void loadData() {
        // The response is saved to the cache before it is shown, so the next time this screen
        // opens it needs no request.
        ApiHelper.doGet("v1/group/types", new ApiProgressResultSubscriber(this) {
            @Override
            public void onResponse(JsonElement json) {
                CacheManager.getInstance().saveGroupTypeTag(json.toString());
                setData(json.toString());
            }
        });
    }

    private void setData(String json) {
        // The anonymous TypeToken subclass keeps the List<GroupTypeBean> element type. A plain
        // List.class would lose that type at runtime.
        List<GroupTypeBean> beanList = new Gson().fromJson(json, new TypeToken<List<GroupTypeBean>>() {
        }.getType());
        // Each call builds a new adapter with the current type preselected.
        GroupTypeAdapter adapter = new GroupTypeAdapter(beanList,type);
        adapter.setOnTypeSelectListener(new OnTypeSelectListener() {
            @Override
            public void onTypeSelect(String type) {
                // The outer class name is needed because the callback parameter, also called type,
                // hides the field.
                EditGroupTypeActivity.this.type = type;
            }
        });
        list.setAdapter(adapter);
    }

    @Override
    public boolean onMenuClick(TopBar.Menu menu) {
        boolean result = false;
        if (menu.id == R.id.menu_cancel) {
            finish();
            result = true;
        } else if (menu.id == R.id.menu_save) {
            // GroupEditActivity opens this screen with request code 3. It sets its
            // category-changed flag only when this value differs from the category it shows.
            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
            result = true;
        }
        return result;
    }

    @Override
    public String getPageName() {
        return "圈子编辑-修改分类";
    }
}
