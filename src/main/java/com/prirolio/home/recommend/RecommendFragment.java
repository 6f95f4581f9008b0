/*
 * Shows three child list pages in a ViewPager, with three tag views acting as its tab bar. The
 * field index holds the selected page and is shared by three paths: a tag click, a swipe that
 * selects a page, and a SwitchTabEvent. Each path sets index, restyles the tags through switchTab,
 * and moves the pager where needed. A click on the manager area is passed to an optional
 * OnManagerClickListener. The fragment is registered on the default EventBus in initView and
 * unregistered in onDestroyView, so it receives events only between those two calls.
 */
package com.prirolio.home.recommend;

import android.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirolio.baseres.base.BaseFragment;
import com.prirolio.baseres.base.BaseTabAdapter;
import com.prirolio.baseres.event.SwitchTabEvent;
import com.prirolio.home.R;
import com.prirolio.home.recommend.face.FaceTimeFragment;
import com.prirolio.home.recommend.near.NearUserFragment;
import com.prirolio.home.recommend.news.NewFaceTimeFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private LinearLayout managerLayout;
    private TextView hotTag;
    private TextView newTag;
    private TextView nearTag;
    private ViewPager viewPager;

    /**
     * Tags are added in the same order as the pages are added to the adapter (hot, new, near).
     * This lets switchTab use a list position as a page position.
     */
    private List<TextView> textList = new ArrayList<>();
    /**
     * Nothing here restyles the tags at startup, so their first look comes from the layout.
     */
    private int index = 0;

    private OnManagerClickListener mOnManagerClickListener;

    @Override
    public void initView() {
        EventBus.getDefault().register(this);

        managerLayout = (LinearLayout) obtainView(R.id.managerLayout);
        hotTag = (TextView) obtainView(R.id.hotTag);
        newTag = (TextView) obtainView(R.id.newTag);
        nearTag = (TextView) obtainView(R.id.nearTag);
        viewPager = (ViewPager) obtainView(R.id.viewPager);


        textList.add(hotTag);
        textList.add(newTag);
        textList.add(nearTag);
    }

    @Override
    public int setLayout() {
        return R.layout.home_fragment_recommend;
    }

    @Override
    public void initEvent() {
        // 管理相关
        managerLayout.setOnClickListener(this);

        // 切换栏
        hotTag.setOnClickListener(this);
        newTag.setOnClickListener(this);
        nearTag.setOnClickListener(this);

        // Fragment 切换栏
        List<Fragment> mFragments = new ArrayList<>();
        mFragments.add(new FaceTimeFragment());
        mFragments.add(new NewFaceTimeFragment());
        mFragments.add(new NearUserFragment());
        BaseTabAdapter adapter = new BaseTabAdapter(getChildFragmentManager(), mFragments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        // With three pages, a limit of 3 keeps every child fragment alive, so each one keeps its
        // loaded list when the user switches pages.
        viewPager.setOffscreenPageLimit(3);
    }

    @Override
    public void onClick(View v) {
        if (v == managerLayout) {
            if (mOnManagerClickListener != null) {
                mOnManagerClickListener.onManagerClick();
            }
        } else {
            if (v == hotTag) {
                if (index != 0)
                    index = 0;
            }
            if (v == newTag) {
                if (index != 1)
                    index = 1;
            }
            if (v == nearTag) {
                if (index != 2)
                    index = 2;
            }
            // The tags are restyled before the pager moves. setCurrentItem then calls
            // onPageSelected, which finds index already equal and skips a second restyle. For
            // example, tapping nearTag on page 0 sets index to 2, restyles the tags and moves the
            // pager; onPageSelected(2) then does nothing.
            switchTab();
            viewPager.setCurrentItem(index);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // This guard skips the restyle when the change came from onClick or onSwitchTabEvent,
        // which have already set index.
        if (index != position) {
            index = position;
            switchTab();
        }
    }

    /**
     * The selected tag gets the title colour and a white oval; every other tag gets the detail
     * colour and a gray oval.
     */
    private void switchTab() {
        for (int i = 0; i < textList.size(); i++) {
            if (index == i) {
                textList.get(i).setTextColor(ContextCompat.getColor(getActivity(), R.color.text_item_title));
                textList.get(i).setBackgroundResource(R.drawable.shape_oval_big_white);
            } else {
                textList.get(i).setTextColor(ContextCompat.getColor(getActivity(), R.color.text_item_detail));
                textList.get(i).setBackgroundResource(R.drawable.shape_oval_gray);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchTabEvent(SwitchTabEvent event) {
        // Only HOME_TAB resets to the first page; other tab values are ignored here.
        if (event.getSwitchTab() == SwitchTabEvent.HOME_TAB) {
            index = 0;
            switchTab();
            viewPager.setCurrentItem(index);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public String getPageName() {
        return getResources().getString(R.string.video_chat);
    }

    /**
     * This is a callback for clicks on the manager area. Without a listener, such clicks do
     * nothing.
     */
    public interface OnManagerClickListener {
        void onManagerClick();
    }

    public void setOnManagerClickListener(OnManagerClickListener onManagerClickListener) {
        mOnManagerClickListener = onManagerClickListener;
    }
}
