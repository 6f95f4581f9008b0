/*
 * Search page. Before any search it shows hot tags and the saved keyword history. The first search
 * hides those areas, inflates the result list from a ViewStub, and builds a RecyclerViewHelper
 * that pages results through the presenter. Each search saves the keyword through HistoryManager,
 * newest first with at most ten entries, and rebinds the history list. initEvent calls
 * searchPresenter, so createPresenter must already have set it. Tapping a tag opens either the
 * browser or a bar detail page, depending on the tag type.
 */
package com.prirolio.common.search;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.utils.KeyboardUtils;
import com.selvenor.utils.StringUtils;
import com.prirolio.R;
import com.prirolio.baseres.base.MVPBaseActivity;
import com.prirolio.baseres.manager.HistoryManager;
import com.prirolio.common.search.bean.SearchBean;
import com.prirolio.common.search.bean.SearchHistoryBean;
import com.prirolio.common.search.bean.TagBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import me.next.tagview.TagCloudView;

@Route(path = "/common/Search")
public class SearchActivity extends MVPBaseActivity implements SearchContract.SearchView<List<SearchBean>>, TagCloudView.OnTagClickListener, TextView.OnEditorActionListener, View.OnClickListener {

    private TagCloudView hotTagView;// 热门搜索标签

    /**
     * Filled by showHotTag and indexed by onTagClick, so its order must match the tag names given
     * to hotTagView.
     */
    private List<TagBean> tagBeanList;// 标签缓存

    private EditText searchET; // 搜索框

    private LinearLayout tagLayout; // 标签区域

    private SearchPresenter searchPresenter;

    /**
     * Stays null until the first doSearch, so showData and showMoreData only work after a search
     * has started.
     */
    private RecyclerViewHelper helper;

    private HistoryManager<SearchHistoryBean> historyManager;

    private LinearLayout historyLayout; // 历史区域
    private RecyclerView historyList; // 历史列表
    private TextView cancelTV; // 取消
    private TextView clearTV; // 清空

    @Override
    public int setLayout() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        super.initView();
        tagLayout = (LinearLayout) obtainView(R.id.tagLayout);
        hotTagView = (TagCloudView) obtainView(R.id.hotTagView);
        historyLayout = (LinearLayout) obtainView(R.id.historyLayout);
        clearTV = (TextView) obtainView(R.id.clearTV);
        historyList = (RecyclerView) obtainView(R.id.historyList);
        searchET = (EditText) obtainView(R.id.searchET);
        cancelTV = (TextView) obtainView(R.id.cancelTV);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        searchPresenter.loadHotTag();
        hotTagView.setOnTagClickListener(this);
        searchET.setOnEditorActionListener(this);
        cancelTV.setOnClickListener(this);
        clearTV.setOnClickListener(this);
        historyList.setLayoutManager(new LinearLayoutManager(this));
        historyManager = new HistoryManager<>(this);
        // The history area shows at startup only when a non-empty list was saved earlier.
        if (historyManager.getList(SearchHistoryBean.class) != null && historyManager.getList(SearchHistoryBean.class).size() > 0) {
            showHistory();
        }
    }

    @Override
    protected SearchPresenter createPresenter() {
        searchPresenter = new SearchPresenter(this);
        return searchPresenter;
    }

    @Override
    public void showHotTag(List<TagBean> tagBeanList) {
        this.tagBeanList = tagBeanList;
        // Names are copied in list order, so a tag's click position maps back to the same TagBean.
        List<String> tags = new ArrayList<>();
        for (TagBean bean : tagBeanList) {
            tags.add(bean.getName());
        }
        hotTagView.setTags(tags);
    }

    @Override
    public void showData(List<SearchBean> list) {
        // Replaces every adapter with a single one for the new results. showMoreData adds one
        // further adapter per loaded page, so each page becomes its own section.
        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        adapters.add(new SearchListAdapter(list));
        helper.setAdapters(adapters);
    }

    @Override
    public void showMoreData(List<SearchBean> searchBeanList) {
        helper.addAdapter(new SearchListAdapter(searchBeanList));
    }

    /**
     * 显示历史搜索
     */
    public void showHistory() {
        // Shown only while the tag area shows, before the first search; later it is only rebound.
        if (tagLayout.getVisibility() == View.VISIBLE) {
            historyLayout.setVisibility(View.VISIBLE);
            historyList.setVisibility(View.VISIBLE);
        }
        // The same list object is captured by the delete callback, which removes from it, saves it
        // and passes it back to the adapter.
        final List<SearchHistoryBean> searchList = historyManager.getList(SearchHistoryBean.class);
        final SearchHistoryAdapter adapter = new SearchHistoryAdapter(searchList);
        adapter.setOnItemClickListener(new SearchHistoryAdapter.OnItemClickListener() {
            @Override
            public void onClick(String keyword) {
                searchET.setText(keyword);
                // A history tap puts the keyword in the box and runs the same search as the
                // keyboard action.
                doSearch(clearTV, keyword);
            }
        });
        adapter.setOnDeleteListener(new SearchHistoryAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int position) {
                // The position comes from the adapter at click time, so it indexes this list as
                // currently displayed.
                searchList.remove(position);
                historyManager.saveList(searchList);
                adapter.setSearchList(searchList);
            }
        });
        historyList.setAdapter(adapter);
    }

    /**
     * 保存历史搜索
     *
     * @param keyword 搜索关键词
     */
    public void saveHistory(final String keyword) {
        // With nothing saved yet, the history starts as a one-item list.
        if (historyManager.getList(SearchHistoryBean.class) == null) {
            List<SearchHistoryBean> searchList = new ArrayList<>();
            searchList.add(new SearchHistoryBean(keyword));
            historyManager.saveList(searchList);
        } else {
            List<SearchHistoryBean> searchList = historyManager.getList(SearchHistoryBean.class);
            // The newest keyword goes first and duplicates are kept. With 10 saved, adding one
            // makes 11, and the oldest at index 10 is dropped, leaving 10.
            searchList.add(0, new SearchHistoryBean(keyword));
            if (searchList.size() > 10) {
                searchList.remove(searchList.size() - 1);
            }
            historyManager.saveList(searchList);
        }
        // Rebinds the list after every save; the area itself becomes visible only while the tag
        // area still shows.
        showHistory();
    }

    @Override
    public void onTagClick(int position) {
        TagBean bean = tagBeanList.get(position);
        // "web" opens the browser with data as linkURL, and "station" opens bar detail with data
        // as BarId. Any other type does nothing.
        switch (bean.getType()) {
            case "web":
                ARouter.getInstance()
                        .build("/common/browser")
                        .withString("linkURL", bean.getData())
                        .greenChannel()
                        .navigation();
                break;
            case "station": {
                ARouter.getInstance()
                        .build("/bar/BarDetail")
                        .withString("BarId", bean.getData())
                        .greenChannel()
                        .navigation();
            }
            break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Stays false unless a search runs, so other editor actions and blank searches keep their
        // default handling.
        boolean flag = false;
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH: {
                if (StringUtils.isSpace(searchET.getText().toString())) break;
                // The keyword is trimmed, so "  abc " is searched and saved as "abc".
                doSearch(v, searchET.getText().toString().trim());
                flag = true;
            }
            break;
            default:
                break;
        }
        return flag;
    }

    /**
     * 搜索
     *
     * @param view 用来收起键盘的view
     */
    public void doSearch(View view, String keyword) {
        // 收起键盘，清除输入框焦点
        KeyboardUtils.hideSoftInput(SearchActivity.this, view);
        searchET.clearFocus();
        // 加载搜索结果
        searchPresenter.setSearchText(keyword);
        saveHistory(keyword);
        // A visible tag area means this is the first search. That branch hides it, which is why
        // later searches go to loadData and replace results through showData.
        if (tagLayout.getVisibility() == View.VISIBLE) {
            ((ViewStub) obtainView(R.id.stubView)).setVisibility(View.VISIBLE);
            tagLayout.setVisibility(View.GONE);
            historyLayout.setVisibility(View.GONE);
            historyList.setVisibility(View.GONE);
            RecyclerView list = (RecyclerView) obtainView(R.id.searchBarView).findViewById(R.id.list);
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) obtainView(R.id.searchBarView);
            // The helper gets the base class's mPresenter together with the list and the refresh
            // layout, with load-more turned on.
            helper = new RecyclerViewHelper(this, list, mPresenter, refreshLayout);
            helper.setLoadMore(true);
            helper.onRefresh();
        } else {
            searchPresenter.loadData();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == cancelTV) {
            // 取消搜索，返回上一页
            finish();
        } else if (v == clearTV) {
            // 清空历史记录
            historyManager.clearHistory();
            historyLayout.setVisibility(View.GONE);
            historyList.setVisibility(View.GONE);
        }
    }

    @Override
    public String getPageName() {
        return "搜索页面";
    }
}
