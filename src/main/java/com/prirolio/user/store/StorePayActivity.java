/*
 * Shows gallery items as swipeable full-screen pages, one StorePayFragment per item, opening at
 * the page given by index. The items arrive as a JSON array in the list extra and are parsed into
 * beanList; beanList and the adapter's fragment list are kept in the same order, so a pager
 * position names the same item in both. When uid is the current user, a delete menu item removes
 * the current item on the server, drops it from both lists and posts a StoreRefreshEvent so
 * gallery pages reload.
 */
package com.prirolio.user.store;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.user.UserManager;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.event.StoreRefreshEvent;
import com.prirolio.baseres.ui.TopBar;
import com.prirolio.user.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/user/StorePay")
public class StorePayActivity extends BaseActivity implements TopBar.OnMenuClickListener {

    /**
     * JSON array of StoreBean items, parsed once in initView; a null or empty result closes the
     * page.
     */
    @Autowired
    String list;
    @Autowired
    String uid;
    /**
     * First page to show; 0 when the extra is missing, and ViewPager clamps a value past the last
     * page to the last page.
     */
    @Autowired
    int index;

    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;

    /**
     * Parsed items in pager order; a deletion removes the same position here and in pagerAdapter
     * so the two stay aligned.
     */
    private List<StoreBean> beanList;

    @Override
    public void initView() {
        super.initView();
        // Only the owner of the items gets the delete menu item, so onMenuClick can only see
        // menu_delete on the owner's own items.
        if (StringUtils.equals(uid,UserManager.getInstance().getUid())){
            TopBar topBar = obtainView(R.id.topBar);
            TopBar.Menu menu = topBar.getMenu();
            menu.addMenu(new TopBar.Menu.Builder(R.id.menu_delete)
                    .gravity(Gravity.END)
                    .title("删除")
                    .showIfRoom(true)
                    .build());
            topBar.setMenu(menu);
            topBar.addOnMenuClickListener(this);
        }

        Gson gson = new Gson();
        beanList = gson.fromJson(list, new TypeToken<List<StoreBean>>() {
        }.getType());
        if (beanList == null || beanList.size() == 0){
            // Returning here keeps the pager from being built for an empty list.
            finish();
            return;
        }

        // One fragment per bean in the same order: three beans give fragments 0 to 2, matching
        // beanList indices 0 to 2.
        List<Fragment> mFragments = new ArrayList<>();
        for (StoreBean bean : beanList){
            StorePayFragment fragment = StorePayFragment.newInstance(bean);
            mFragments.add(fragment);
        }
        viewPager = obtainView(R.id.viewPager);
        pagerAdapter = new PagerAdapter(getSupportFragmentManager(),mFragments);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one alive while swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(index);
    }

    /**
     * Pager adapter over the fragment list built in initView; it holds that same list, so
     * removeItem shortens it in place.
     */
    class PagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> mFragments;

        public PagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
            super(fragmentManager);
            this.mFragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        /**
         * Removes the fragment at position and notifies the pager; because getItemPosition returns
         * POSITION_NONE, every page is rebuilt from the shortened list and the next item moves
         * into the removed slot.
         */
        public void removeItem(int position){
            mFragments.remove(position);
            notifyDataSetChanged();
        }

        /**
         * Reporting every fragment as no longer present makes notifyDataSetChanged rebuild all
         * pages; otherwise the pager would keep the deleted fragment at its old position.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    @Override
    public boolean onMenuClick(TopBar.Menu menu) {
        if (menu.id == R.id.menu_delete){
            if (beanList != null){
                // The position is read before the request so the success callback removes the page
                // that was showing when delete was tapped, even if the user swipes in the
                // meantime.
                final int pos = viewPager.getCurrentItem();
                // Checks that the position is inside the list and the entry is non-null before
                // reading its id.
                if (beanList.size() > pos && beanList.get(pos) != null){
                    StoreBean bean = beanList.get(pos);
                    // The item id is appended to the path, e.g. id 42 gives DELETE
                    // v1/caller/media/42.
                    ApiHelper.doDelete("v1/caller/media/" + bean.getId(),
                            new ApiProgressResultSubscriber(this){
                                @Override
                                public void onResponse(JsonElement data) {
                                    if (StringUtils.equals(data.getAsString(),"SUCCESS")){
                                        // keep the bean list aligned with the pager's pages
                                        if (beanList.size() > pos){
                                            beanList.remove(pos);
                                        }
                                        // Removed right after the matching beanList entry so both
                                        // lists shrink at the same index.
                                        pagerAdapter.removeItem(pos);
                                        // Gallery pages such as ImageStoreActivity reload on this
                                        // event.
                                        EventBus.getDefault().post(new StoreRefreshEvent());
                                        ToastUtil.showShortToastSafe("删除成功");
                                    }
                                }
                            });
                }

            }
            return true;
        }
        return false;
    }

    @Override
    public int setLayout() {
        return R.layout.user_activity_store_pay;
    }

    @Override
    public String getPageName() {
        return "付费查看图片视频";
    }
}
