/*
 * Shows users who match the filters received in the launching intent, and lets the user run the
 * search again with a new name. initEvent puts the name in the text box, sets the listeners and
 * calls doSearch, which turns the filters into query parameters and gives helper the first result
 * through setAdapter. When more is needed, onLoadMore sends the same filters plus a page number
 * and passes its result to addAdapter. Both requests read the same filter fields, so a keyboard
 * search that changes searchText also changes every later page request.
 */
package com.prirolio.social.search;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.net.api.ApiResultArraySubscriber;
import com.selvenor.utils.KeyboardUtils;
import com.selvenor.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.social.R;
import com.prirolio.social.friend.FriendBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//搜索用户结果页面
@Route(path = "/social/SearchUser")
public class SearchUserActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener, RecyclerViewHelper.OnLoadMoreListener{

    /**
     * Created in initView. initEvent, doSearch and onLoadMore all use it, so initView has to run
     * before initEvent.
     */
    private RecyclerViewHelper helper;

    /**
     * Set from the intent, then replaced by the trimmed text of each keyboard search. Sent as
     * "name" when not blank.
     */
    @Autowired
    String searchText;

    /**
     * Sent as "age" when given. The condition page passes it as "min,max", for example "0,60"; the
     * friend list opens this page without it.
     */
    @Autowired
    String ageRange;

    /**
     * Sent as "gender" when not blank. The condition page passes "male", "female", or an empty
     * string when "all" is chosen.
     */
    @Autowired
    String sexType;

    /**
     * Sent as "role_type" when not blank. The condition page passes one role value or an empty
     * string.
     */
    @Autowired
    String roleType;

    private ImageView backIV;

    private EditText searchET;

    @Override
    public void initView() {
        super.initView();
        RecyclerView recyclerView = (RecyclerView) obtainView(R.id.list);
        helper = new RecyclerViewHelper(this, recyclerView);

        // The listener only prints dx and dy; paging reaches this class through onLoadMore, not
        // through this listener.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                System.out.println("devlog SearchUserActivity onScroll -- " + dx + " - " + dy);
            }
        });

        backIV = (ImageView) obtainView(R.id.backIV);

        searchET = (EditText) obtainView(R.id.searchET);
    }

    @Override
    public void initEvent() {
        super.initEvent();

        // The box is filled only when the text is not blank; otherwise it keeps what the layout
        // gives it.
        if (!StringUtils.isSpace(searchText)) {
            searchET.setText(searchText);
        }

        helper.setOnLoadMoreListener(this);

        searchET.setOnEditorActionListener(this);
        backIV.setOnClickListener(this);

        // The first search uses only the filters from the intent and runs once the listeners are
        // in place.
        doSearch();
    }

    /**
     * A filter for which StringUtils.isSpace returns true is left out of the map, so no key is
     * sent for it. For example, with ageRange "0,60", sexType "male" and the other two blank, the
     * query holds only age and gender. No page key is sent here.
     */
    private void doSearch() {
        Map<String, String> param = new HashMap<>();
        if (!StringUtils.isSpace(ageRange)) {
            param.put("age", ageRange);
        }
        if (!StringUtils.isSpace(searchText)) {
            param.put("name", searchText);
        }
        if (!StringUtils.isSpace(sexType)) {
            param.put("gender", sexType);
        }
        if (!StringUtils.isSpace(roleType)) {
            param.put("role_type", roleType);
        }

        // This subscriber is given the activity, while the page request in onLoadMore uses one
        // without it. Its response arrives as a JsonElement.
        ApiHelper.doGetWithParams("v1/users/find-user", param, new ApiProgressResultSubscriber(this) {

            @Override
            public void onResponse(JsonElement json) {
                // A TypeToken is needed because a plain List class carries no element type, and
                // Gson would not know to build FriendBean objects.
                List<FriendBean> friendList = new Gson().fromJson(json, new TypeToken<List<FriendBean>>() {}.getType());

                // Each search builds a new adapter and passes it to setAdapter. Later pages go to
                // addAdapter, each with its own new adapter.
                helper.setAdapter(new SearchUserAdapter(friendList));
            }
        });
    }

    /**
     * Sends the same filter set as doSearch, plus the page number supplied by helper, written as a
     * decimal string.
     */
    @Override
    public void onLoadMore(int page) {
        Map<String, String> param = new HashMap<>();
        if (!StringUtils.isSpace(ageRange)) {
            param.put("age", ageRange);
        }
        if (!StringUtils.isSpace(searchText)) {
            param.put("name", searchText);
        }
        if (!StringUtils.isSpace(sexType)) {
            param.put("gender", sexType);
        }
        if (!StringUtils.isSpace(roleType)) {
            param.put("role_type", roleType);
        }
        param.put("page", "" + page);

        ApiHelper.doGetWithParams("v1/users/find-user", param, new ApiResultArraySubscriber() {

            @Override
            public void onResponse(JsonArray jsonArray) {
                List<FriendBean> friendList = new Gson().fromJson(jsonArray, new TypeToken<List<FriendBean>>() {}.getType());

                helper.addAdapter(new SearchUserAdapter(friendList));
            }

        });

    }

    /**
     * A blank box does nothing. Otherwise the keyboard is hidden and the trimmed text becomes
     * searchText before the search runs, so later page requests use the new name while the age,
     * gender and role from the intent stay the same.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        //键盘触发"搜索"动作
        if (actionId == EditorInfo.IME_ACTION_SEARCH && !StringUtils.isSpace(searchET.getText().toString())) {
            KeyboardUtils.hideSoftInput(this, v);
            searchET.clearFocus();

            searchText = searchET.getText().toString().trim();
            doSearch();
        }
        // Returning false reports the action as not consumed, so the editor can still apply its
        // default handling.
        return false;
    }

    @Override
    public void onClick(View v) {
        //返回
        if (backIV == v) {
            finish();
        }
    }


    @Override
    public int setLayout() {
        return R.layout.social_activity_search_user;
    }

    @Override
    public String getPageName() {
        return "搜索用户";
    }
}
