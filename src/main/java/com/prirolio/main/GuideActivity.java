/*
 * Presents a five-page, full-screen swipeable introduction whose last page has a button that opens
 * MainActivity and closes this screen. initView hides the system bars, inflates five copies of one
 * page layout and hands them to an inner PagerAdapter. The adapter loads each page's picture with
 * Glide whenever the ViewPager creates that position, and it wires the button only on the fifth
 * page. The same five View objects are reattached and detached as pages come and go.
 */
package com.prirolio.main;

import android.content.Intent;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.prirolio.R;
import com.prirolio.baseres.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导图页面
 */
public class GuideActivity extends BaseActivity {
    @Override
    public int setLayout() {
        return R.layout.activity_guide;
    }

    @Override
    public void initView() {
        super.initView();
        // On API 12 to 18 the bars are hidden only until the next touch; from API 19,
        // IMMERSIVE_STICKY keeps them hidden and shows them briefly after an edge swipe. API 11
        // and lower match neither branch.
        if(Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if(Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION| View.SYSTEM_UI_FLAG_FULLSCREEN| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }

        ViewPager viewPager = (ViewPager) obtainView(R.id.viewPager);
        List<View> views = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(this);

        // A null parent means the page root's layout attributes are not turned into layout params
        // here. The five views stay identical until instantiateItem loads a picture into each one.
        View guide_1 = inflater.inflate(R.layout.item_guide_page, null);
        View guide_2 = inflater.inflate(R.layout.item_guide_page, null);
        View guide_3 = inflater.inflate(R.layout.item_guide_page, null);
        View guide_4 = inflater.inflate(R.layout.item_guide_page, null);
        View guide_5 = inflater.inflate(R.layout.item_guide_page, null);

        views.add(guide_1);
        views.add(guide_2);
        views.add(guide_3);
        views.add(guide_4);
        views.add(guide_5);

        GuidePagerAdapter adapter = new GuidePagerAdapter(views);
        viewPager.setAdapter(adapter);

    }

    /**
     * Inner rather than static, so the startActivity and finish calls in the button listener act
     * on the enclosing GuideActivity.
     */
    class GuidePagerAdapter extends PagerAdapter {
        private List<View> views;

        GuidePagerAdapter(List<View> views) {
            super();
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The stored view is attached again each time this position is recreated, so
            // destroyItem must have detached it first; adding a view that still has a parent
            // throws IllegalStateException.
            container.addView(views.get(position), 0);
            final ImageView imageView = (ImageView) views.get(position).findViewById(R.id.mainIV);
            // Positions 0 to 4 each map to their own drawable, and getCount returns the list size
            // of five. The picture is loaded again on every re-instantiation.
            switch (position){
                case 0:
                    Glide.with(imageView.getContext()).load(R.drawable.bg_guide1).centerCrop().into(imageView);
                    break;
                case 1:
                    Glide.with(imageView.getContext()).load(R.drawable.bg_guide2).centerCrop().into(imageView);
                    break;
                case 2:
                    Glide.with(imageView.getContext()).load(R.drawable.bg_guide3).centerCrop().into(imageView);
                    break;
                case 3:
                    Glide.with(imageView.getContext()).load(R.drawable.bg_guide4).centerCrop().into(imageView);
                    break;
                case 4:
                    Glide.with(imageView.getContext()).load(R.drawable.bg_guide5).centerCrop().into(imageView);
                    break;
            }
            // Only the last page gets the button handler. It is set again whenever page 4 is
            // recreated, replacing the previous listener.
            if(position == 4){
                View homeBtn = views.get(position).findViewById(R.id.homeBtn);
                homeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The image view's context is this activity, because the pages were
                        // inflated from it. finish keeps Back from returning to the guide.
                        Intent intent = new Intent(imageView.getContext(), MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
            }
            // Returning the page view itself as the key is what lets isViewFromObject match by
            // identity.
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is detached but kept in the list, so a later instantiateItem for this
            // position reattaches the same object.
            container.removeView(views.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    public String getPageName() {
        return "引导图页面";
    }
}
