/*
 * Loads a bar's products by the "barID" argument, shows the first group's goods in a ViewPager
 * through HotMenuAdapter, then answers selection queries from the adapter's position-to-quantity
 * map. getSelectedData and getTotalPrice both walk that map and return an empty list or 0 until
 * the request has filled goodsBeenList.
 */
package com.prirolio.bar.detail;

import android.support.v4.view.ViewPager;

import com.alibaba.android.arouter.utils.TextUtils;
import com.selvenor.base.BasicFragment;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.bar.R;
import com.prirolio.bar.detail.adapter.HotMenuAdapter;
import com.prirolio.baseres.bean.BarGoodsBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 推荐菜品Fragment
 */
public class BarMenuRecomFragment extends BasicFragment {

    private ViewPager viewPager;
    private HotMenuAdapter adapter;
    private List<BarGoodsBean.GoodsBean> goodsBeenList;


    @Override
    public void initView() {
        viewPager = (ViewPager) obtainView(R.id.viewPager);

    }

    @Override
    public void initEvent() {
        if (getArguments() != null) {
            String barID = getArguments().getString("barID");
            if (!TextUtils.isEmpty(barID)) {
                // The request is sent once from initEvent; with a missing or empty barID the pager
                // never gets an adapter.
                ApiHelper.doGet("v1/products/list/" + barID, new ApiResultSubscriber() {
                    @Override
                    public void onResponse(JsonElement json) {

                        List<BarGoodsBean> goodsBeen = new Gson().fromJson(json, new TypeToken<List<BarGoodsBean>>() {
                        }.getType());
                        // Only the first element of the response is used; an empty array leaves
                        // goodsBeenList null, so both getters report nothing selected.
                        if (goodsBeen.isEmpty()) {
                            return;
                        }
                        goodsBeenList = goodsBeen.get(0).getGoods();
                        adapter = new HotMenuAdapter(getActivity(), goodsBeenList);
                        viewPager.setAdapter(adapter);
                    }
                });
            }
        }

    }


    /**
     * 获取选择的商品
     */
    public List<BarGoodsBean.GoodsBean> getSelectedData() {
        List<BarGoodsBean.GoodsBean> list = new ArrayList<>();
        // Map keys are positions in goodsBeenList and values are quantities, and keys at or past
        // the list size are skipped. Each returned bean is the list's own object, with its num
        // field overwritten by the selected quantity.
        if (goodsBeenList != null && adapter.getSelectedMap() != null) {
            Set<Map.Entry<Integer, Integer>> entrySet = adapter.getSelectedMap().entrySet();
            for (Map.Entry<Integer, Integer> entry : entrySet) {
                final int position = entry.getKey();
                if (position < goodsBeenList.size()) {
                    BarGoodsBean.GoodsBean bean = goodsBeenList.get(position);
                    bean.setNum(entry.getValue());
                    list.add(bean);
                }

            }
        }
        return list;
    }

    /**
     * 获取总价
     */
    public double getTotalPrice() {
        double totalPrice = 0;
        if (goodsBeenList != null && adapter.getSelectedMap() != null) {
            Set<Map.Entry<Integer, Integer>> entrySet = adapter.getSelectedMap().entrySet();
            for (Map.Entry<Integer, Integer> entry : entrySet) {
                final int position = entry.getKey();
                if (position < goodsBeenList.size()) {
                    BarGoodsBean.GoodsBean bean = goodsBeenList.get(position);
                    // For example, a selection {0→2, 3→1} with prices 30 and 18 gives 30*2 + 18*1
                    // = 78.
                    totalPrice = totalPrice + (bean.getPrice() * entry.getValue());
                }

            }
        }
        return totalPrice;
    }

    @Override
    public int setLayout() {
        return R.layout.bar_act_bar_detail_recom_menu;
    }


}
