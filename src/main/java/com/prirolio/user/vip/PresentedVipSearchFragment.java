/*
 * Search page over the follow list taken from the host activity. It builds a SearchAdapter only
 * when that list is non-empty. onTextChanged forwards the query to the adapter's filter. Each
 * filter result is passed back so item clicks index into the rows currently shown.
 */
package com.prirolio.user.vip;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.prirolio.baseres.base.BaseFragment;
import com.prirolio.user.R;
import com.prirolio.user.follow.list.FollowBean;

import java.util.List;

/**
 * Description: 数据列表的搜索页面
 */

public class PresentedVipSearchFragment extends BaseFragment {

    private ListView listView;
    private List<FollowBean> beanList;
    private SearchAdapter adapter;

    @Override
    public int setLayout() {
        return R.layout.user_search_list;
    }

    @Override
    public void initView() {
        listView = (ListView) obtainView(R.id.lv_search_list);
        // The list is read once here, so pages loaded later are not searched by this instance.
        beanList = ((PresentedVipActivity) getActivity()).getData();
        if (beanList != null && beanList.size() > 0) {
           adapter = new SearchAdapter(beanList, getActivity(), new SearchFilterListener() {
               @Override
               public void getFilterData(List<FollowBean> list) {
                   setItemClick(list);
               }
           });
           listView.setAdapter(adapter);
        }
    }

    @Override
    public void initEvent() {

    }

    /**
     * Binds clicks to the list the filter published, so a position matches the filtered row shown.
     */
    protected void setItemClick(final List<FollowBean> beanList) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ARouter.getInstance().build("/user/UserInformation")
                        .withString("uid", beanList.get(position).getId())
                        .greenChannel()
                        .navigation();
            }
        });
    }


    public void onTextChanged(String s) {
        if (adapter != null) {
            // Android's Filter runs the filtering off the UI thread and publishes results on it.
            // With no adapter, the query is ignored.
            adapter.getFilter().filter(s);
        }
    }

    @Override
    public String getPageName() {
        return "";
    }
}
