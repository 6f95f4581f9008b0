/*
 * A vlayout DelegateAdapter section that always holds one row, laid out by a SingleLayoutHelper.
 * The row contains a ConvenientBanner whose pages are built by BannerHolderView from bannerList.
 * onBindViewHolder chooses looping and auto-turning from the size of the list, then hands the list
 * to the banner with the page indicator images.
 */
package com.prirolio.bar.info;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.prirolio.bar.R;
import com.prirolio.bar.list.BannerHolderView;
import com.prirolio.bar.list.bean.BarBannerBean;

import java.util.List;

/**
 * Single-cell section above the news: a carousel of the news banners. One banner stands still;
 * two or more loop and turn every 5 seconds.
 */
public class InfoBannerAdapter extends DelegateAdapter.Adapter<InfoBannerAdapter.ViewHolder> {
    /**
     * Stored as passed in, so changes the caller makes to this list appear at the next bind.
     */
    private List<BarBannerBean> bannerList;

    public InfoBannerAdapter(List<BarBannerBean> bannerList) {
        this.bannerList = bannerList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bar_item_info_banner, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only a single banner is held still; any other size, including 0, takes the looping
        // branch.
        if (bannerList.size() == 1) {
            holder.banner.setCanLoop(false);
            holder.banner.setPointViewVisible(false);
        } else {
            holder.banner.setCanLoop(true);
            holder.banner.setPointViewVisible(true);
            // The turning interval in milliseconds, 5000.
            holder.banner.startTurning(5 * 1000);
        }
        // setPages returns the banner, which lets the indicator calls chain on it. The indicator
        // array lists the unfocused image first and the focused one second.
        holder.banner.setPages(new CBViewHolderCreator<BannerHolderView>() {
            @Override
            public BannerHolderView createHolder() {
                return new BannerHolderView();
            }
        }, bannerList).setPageIndicator(new int[]{R.drawable.ic_page_indicator,
                        R.drawable.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    }

    @Override
    public int getItemCount() {
        // One row whatever the number of banners; all the banners live inside that one cell.
        return 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ConvenientBanner banner;

        ViewHolder(View view) {
            super(view);
            banner = (ConvenientBanner) view.findViewById(R.id.banner);
        }
    }
}
