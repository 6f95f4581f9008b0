/*
 * Lists the members of one group and lets the user search them by name. The first-page response is
 * an object holding a creator and a members list, and it becomes a creator block followed by a
 * member block. Later pages are plain member lists appended as further blocks. Both requests read
 * searchStr, and a keyboard search stores the text and restarts the refresh, so the filter also
 * applies to pages loaded afterwards.
 */
package com.prirolio.social.group.member;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.social.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 群成员列表页
 */
@Route(path = "/social/GroupMemberList")
public class MemberListActivity extends BaseActivity implements RecyclerViewHelper.OnRefreshListener,
        RecyclerViewHelper.OnLoadMoreListener, TextView.OnEditorActionListener {

    @Autowired(name = "id")
    String groupId;
    @Autowired
    boolean isManage = false;

    private RecyclerViewHelper helper;
    private EditText searchET;

    /**
     * Null until the first search; while blank it is left out of requests, so all members are
     * listed.
     */
    private String searchStr;

    @Override
    public int setLayout() {
        return R.layout.social_activity_member_list;
    }

    @Override
    public void initView() {
        super.initView();
        RecyclerView list = obtainView(R.id.list);
        SwipeRefreshLayout refreshLayout = obtainView(R.id.refreshLayout);
        helper = new RecyclerViewHelper(this, list, refreshLayout);
        searchET = obtainView(R.id.searchET);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        searchET.setOnEditorActionListener(this);

        helper.setOnRefreshListener(this);
        helper.setOnLoadMoreListener(this);
        helper.onRefresh();
    }

    @Override
    public void onRefresh() {
        Map<String, String> param = new HashMap<>();
        // The name filter is sent only when isSpace reports non-blank text, so clearing the box
        // and searching again lists everyone.
        if (!StringUtils.isSpace(searchStr)) {
            param.put("name", searchStr);
        }

        ApiHelper.doGetWithParams("v1/group-member/list/" + groupId, param, new ApiResultSubscriber(helper) {
            @Override
            public void onResponse(JsonElement json) {
                List<DelegateAdapter.Adapter> adapterList = new ArrayList<>();

                JsonElement creatorJson = json.getAsJsonObject().get("creator");
                JsonElement memberJson = json.getAsJsonObject().get("members");

                Type getType = new TypeToken<CreatorBean>() {

                }.getType();
                CreatorBean bean = new Gson().fromJson(creatorJson, getType);
                getType = new TypeToken<List<MemberBean>>() {

                }.getType();
                List<MemberBean> beanList = new Gson().fromJson(memberJson, getType);

                // The creator block is added unconditionally, so the creator row stays visible
                // even when the search matches no members.
                adapterList.add(new GroupCreatorAdapter(bean));
                if (beanList != null && beanList.size() > 0) {
                    adapterList.add(new MemberListAdapter(isManage, beanList));
                }
                // setAdapters replaces earlier blocks, so a new search does not stack on old
                // results.
                helper.setAdapters(adapterList);
            }
        });
    }

    @Override
    public void onLoadMore(int page) {
        Map<String, String> param = new HashMap<>();
        param.put("page", page + "");
        if (!StringUtils.isSpace(searchStr)) {
            param.put("name", searchStr);
        }

        ApiHelper.doGetWithParams("v1/group-member/list/" + groupId, param, new ApiResultSubscriber(helper) {
            @Override
            public void onResponse(JsonElement json) {
                // Later pages are parsed as a bare member array, not as the creator/members object
                // of the first page.
                Type getType = new TypeToken<List<MemberBean>>() {

                }.getType();
                List<MemberBean> beanList = new Gson().fromJson(json, getType);
                helper.addAdapter(new MemberListAdapter(isManage, beanList));
            }
        });
    }

    @Override
    public String getPageName() {
        return "圈子成员";
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The text is read when the search key is pressed, not on each keystroke.
            searchStr = searchET.getText().toString();
            helper.onRefresh();
            // Returning true consumes the search action; other actions return false and keep their
            // default handling.
            return true;
        }
        return false;
    }
}
