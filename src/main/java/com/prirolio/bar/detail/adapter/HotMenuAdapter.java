/*
 * Builds each drink page on demand from goodsList and keeps the chosen counts in selectedMap,
 * which outlives the page views: a page destroyed by the pager and built again reads its count
 * back through getNum. Plus and minus listeners update the map and then redraw the count through
 * showNum, and callers read the result through getSelectedMap.
 */
package com.prirolio.bar.detail.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirolio.bar.R;
import com.prirolio.baseres.bean.BarGoodsBean;
import com.selvenor.image.ImageLoaderManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One page per recommended drink, each with plus and minus buttons. The chosen counts are kept by
 * the drink's position in goodsList; a drink whose count drops to 0 leaves the map.
 */
public class HotMenuAdapter extends PagerAdapter {
    private Activity activity;
    private List<BarGoodsBean.GoodsBean> goodsList;
    /**
     * Keys are indexes into goodsList as passed in, so reordering or replacing that list leaves
     * counts attached to the wrong drinks.
     */
    private Map<Integer, Integer> selectedMap = new HashMap<>();

    public HotMenuAdapter(Activity activity, List<BarGoodsBean.GoodsBean> goodsList) {
        this.activity = activity;
        this.goodsList = goodsList;
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.bar_goods_item, container, false);
        ImageView goodsIV = (ImageView) view.findViewById(R.id.goodsIV);
        TextView goodsNameTV = (TextView) view.findViewById(R.id.goodsNameTV);
        TextView goodsDesTV = (TextView) view.findViewById(R.id.goodsDesTV);
        TextView priceTV = (TextView) view.findViewById(R.id.priceTV);
        ImageView addIcon = (ImageView) view.findViewById(R.id.addIcon);
        final ImageView subIcon = (ImageView) view.findViewById(R.id.subIcon);
        final TextView numTV = (TextView) view.findViewById(R.id.numTV);

        BarGoodsBean.GoodsBean bean = goodsList.get(position);
        ImageLoaderManager.getInstance().displayImage(bean.getImageUrl(), goodsIV);
        goodsNameTV.setText(bean.getName());
        goodsDesTV.setText(bean.getDesc());
        priceTV.setText(activity.getString(R.string.price_tag, bean.getPrice()));
        // Restores any count chosen earlier, since the view is inflated anew each time
        // instantiateItem runs.
        showNum(getNum(position), numTV, subIcon);

        addIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: a drink at 0 becomes 1, is stored, and its count and minus button
                // appear.
                int num = getNum(position) + 1;
                selectedMap.put(position, num);
                showNum(num, numTV, subIcon);
            }
        });
        subIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: 2 becomes 1 and is stored; 1 becomes 0, is removed and hides the minus
                // button. Clamping to 0 keeps the map free of zero or negative counts even if this
                // runs again at 0.
                int num = getNum(position) - 1;
                if (num > 0) {
                    selectedMap.put(position, num);
                } else {
                    num = 0;
                    selectedMap.remove(position);
                }
                showNum(num, numTV, subIcon);
            }
        });
        // The same view is added and returned, because isViewFromObject matches a page by identity
        // with this returned object.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private int getNum(int position) {
        Integer num = selectedMap.get(position);
        // A position never chosen, or brought back to 0, reads 0.
        return num == null ? 0 : num;
    }

    /**
     * A count of 0 hides the count and the minus button.
     */
    private void showNum(int num, TextView numTV, ImageView subIcon) {
        numTV.setText(String.valueOf(num));
        numTV.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        subIcon.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Position in goodsList -> chosen count, for the drinks chosen at least once.
     */
    public Map<Integer, Integer> getSelectedMap() {
        // Returns the live map, not a copy, so later taps show up in it and changes made by
        // callers reach the pages.
        return selectedMap;
    }
}
