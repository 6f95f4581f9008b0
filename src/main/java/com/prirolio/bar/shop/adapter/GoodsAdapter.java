/*
 * Backs a shop-cart goods list in which each row shows one good with add and subtract buttons. The
 * adapter keeps the running cart state: selectMap (good id to bean, with the bean's num as the
 * quantity), buyNum, totalPrice, and mGoodsCategoryBuyNum indexed by each good's group. Every add
 * or subtract updates all four together and then reports them through
 * OnShopCartGoodsChangeListener. Tapping a row opens the goods detail screen through ARouter,
 * passing the whole cart state and using request code 1. setSelectList, setBuyNum, setTotalPrice
 * and setmGoodsCategoryBuyNum let the owner replace the state, and clear resets it.
 */
package com.prirolio.bar.shop.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.prirolio.bar.R;
import com.prirolio.bar.shop.GoodsFragment;
import com.prirolio.baseres.bean.BarGoodsBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.ViewHolder> {

    /**
     * Categories are read only once, in the constructor, to size and seed the per-category counts.
     */
    private List<BarGoodsBean> categoryList;

    private List<BarGoodsBean.GoodsBean> goodsList;

    private Context mContext;

    private double totalPrice;
    private int buyNum;


    private GoodsFragment fragment;

    /**
     * Keyed by good id. The value is the bean whose num holds the selected quantity, and goods
     * with quantity 0 are removed.
     */
    private Map<String, BarGoodsBean.GoodsBean> selectMap = new HashMap<>();

    private OnShopCartGoodsChangeListener mOnGoodsNunChangeListener;
    /**
     * One slot per category. Each good's getGroup() must be a valid index into this array, or add
     * and subtract throw.
     */
    private int[] mGoodsCategoryBuyNum;


    private String barId, tableId, tableNo, barName, openTime, closeTime;

    private Activity activity;


    public GoodsAdapter(Context context, List<BarGoodsBean> dataList, List<BarGoodsBean.GoodsBean> goodsList) {
        this.mContext = context;
        this.categoryList = dataList;
        this.goodsList = goodsList;
        // Counts start from each category's own num, so any quantities already on the categories
        // carry into the cart.
        mGoodsCategoryBuyNum = getBuyNum();

        // Stable ids come from getItemId below.
        setHasStableIds(true);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bar_goods_item, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public long getItemId(int position) {
        // The id is the bean's hashCode, which setHasStableIds(true) relies on.
        return goodsList.get(position).hashCode();
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final BarGoodsBean.GoodsBean bean = goodsList.get(position);

        int num = 0;
        holder.goodsNameTV.setText(bean.getName());
        holder.goodsDesTV.setText(bean.getDesc());
        holder.priceTV.setText(mContext.getString(R.string.price_tag, bean.getPrice()));

        Glide.with(mContext)
                .load(bean.getImageUrl())
                .centerCrop()
                .crossFade()
                .into(holder.goodsIV);


        // The quantity is reapplied to the row's bean on every bind, because setSelectList or
        // clear may have changed selectMap since the last bind. Goods not in the map are reset to
        // 0.
        if (selectMap.containsKey(bean.getId())) {
            num = selectMap.get(bean.getId()).getNum();
            bean.setNum(num);
        } else {
            bean.setNum(num);
        }
        showNum(num, holder);

        holder.addIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A good already in the cart goes up by one; otherwise it starts at 1. For
                // example, a good priced 12.5 at quantity 2 becomes 3, buyNum rises by 1,
                // totalPrice by 12.5, and its group's count by 1.
                int num = 1;
                if (selectMap.containsKey(bean.getId())) {
                    num = selectMap.get(bean.getId()).getNum();
                    num++;

                    bean.setNum(num);
                    // The row's own bean is stored, replacing any instance put there by
                    // setSelectList.
                    selectMap.put(bean.getId(), bean);
                } else {
                    num = 1;
                    bean.setNum(num);
                    selectMap.put(bean.getId(), bean);
                }

                mGoodsCategoryBuyNum[bean.getGroup()]++;
                showNum(num, holder);
                buyNum++;
                totalPrice += bean.getPrice();
                // A quantity of 1 means the first unit was just added, so the minus button and
                // count, already made visible by showNum, play the show animation.
                if (num <= 1) {
                    holder.subIcon.setAnimation(getShowAnimation());
                    holder.numTV.setAnimation(getShowAnimation());
                    holder.subIcon.setVisibility(View.VISIBLE);
                    holder.numTV.setVisibility(View.VISIBLE);

                }
                // Requires setFragment to have been called, because startAnim hands the flying
                // icon to that fragment.
                startAnim(holder.addIcon);
                if (mOnGoodsNunChangeListener != null) {
                    mOnGoodsNunChangeListener.onNumChange(buyNum, mGoodsCategoryBuyNum, totalPrice);
                }
            }
        });
        holder.subIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int num = 0;
                if (selectMap.containsKey(bean.getId())) {
                    num = selectMap.get(bean.getId()).getNum();
                }
                // At quantity 0 a click does nothing and the listener is not called. Going from 1
                // to 0 removes the good from selectMap and animates the controls out.
                if (num > 0) {
                    num--;
                    bean.setNum(num);
                    selectMap.put(bean.getId(), bean);
                    mGoodsCategoryBuyNum[bean.getGroup()]--;
                    showNum(num, holder);
                    buyNum--;
                    totalPrice -= bean.getPrice();
                    if (num <= 0) {
                        selectMap.remove(bean.getId());

                        holder.subIcon.setAnimation(getHiddenAnimation());
                        holder.numTV.setAnimation(getHiddenAnimation());
                        holder.subIcon.setVisibility(View.GONE);
                        holder.numTV.setVisibility(View.GONE);

                    }
                    if (mOnGoodsNunChangeListener != null) {
                        mOnGoodsNunChangeListener.onNumChange(buyNum, mGoodsCategoryBuyNum, totalPrice);
                    }
                }
            }
        });
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("barId", barId);
                bundle.putString("tableId", tableId);
                bundle.putString("tableNo", tableNo);
                bundle.putString("barName", barName);
                bundle.putString("openTime", openTime);
                bundle.putString("closeTime", closeTime);
                // The detail screen receives the running totals, the per-category counts, this
                // good and a snapshot of the selection.
                bundle.putInt("number", buyNum);
                bundle.putDouble("totalPrice", totalPrice);
                bundle.putIntArray("categoryNum", mGoodsCategoryBuyNum);
                bundle.putSerializable("goodsBean", bean);

                // The cast holds because getSelectList builds an ArrayList, which is Serializable.
                bundle.putSerializable("selectBeanList", (Serializable) getSelectList());


                // greenChannel skips ARouter interceptors. navigation(activity, 1) starts the
                // screen for a result with request code 1 from the activity given to setActivity.
                ARouter.getInstance()
                        .build("/bar/GoodsDetail")
                        .with(bundle).greenChannel()
                        .navigation(activity, 1);
            }
        });
        if (position == getItemCount() - 1) {
        }
    }


    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Creates an icon view and passes it, with the add button's window position, to the fragment,
     * which plays the add-to-cart animation.
     */
    private void startAnim(View addIcon) {


        ImageView goods = new ImageView(mContext);
        goods.setBackgroundResource(R.drawable.content_icon_add_o);

        int[] addIconLoc = new int[2];
        addIcon.getLocationInWindow(addIconLoc);


        int[] startLoc = new int[2];
        addIcon.getLocationInWindow(startLoc);

        fragment.setAnim(goods, startLoc);

    }


    /**
     * A quantity of 0 hides both the count and the minus button; any other value shows them with
     * the count as text.
     */
    private void showNum(int num, ViewHolder holder) {
        if (num == 0) {
            holder.numTV.setVisibility(View.GONE);
            holder.subIcon.setVisibility(View.GONE);

        } else {
            holder.numTV.setVisibility(View.VISIBLE);
            holder.numTV.setText(String.valueOf(num));
            holder.subIcon.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Builds one slot per category, copied from that category's num, so the array length equals
     * the category count.
     */
    private int[] getBuyNum() {
        int[] num = new int[categoryList.size()];
        for (int i = 0; i < categoryList.size(); i++) {
            num[i] = categoryList.get(i).getNum();
        }
        return num;
    }

    /**
     * Returns the live array, so later clicks also change what the caller holds.
     */
    public int[] getmGoodsCategoryBuyNum() {
        return mGoodsCategoryBuyNum;
    }

    /**
     * Replaces the array used by later clicks. It must have a slot for every group a good can
     * belong to.
     */
    public void setmGoodsCategoryBuyNum(int[] mGoodsCategoryBuyNum) {
        this.mGoodsCategoryBuyNum = mGoodsCategoryBuyNum;
    }


    public void setFragment(GoodsFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public int getItemCount() {
        return goodsList.size();
    }


    /**
     * Copies the map values into a new list. Its order follows HashMap iteration and is not the
     * list order.
     */
    public List<BarGoodsBean.GoodsBean> getSelectList() {
        List<BarGoodsBean.GoodsBean> selectList = new ArrayList<>();
        for (Map.Entry<String, BarGoodsBean.GoodsBean> goodsBeanEntry : selectMap.entrySet()) {
            selectList.add(goodsBeanEntry.getValue());
        }
        return selectList;
    }


    /**
     * Rebuilds the selection by id; for duplicate ids the last bean wins. buyNum, totalPrice and
     * category counts are not touched, so callers set them separately. The redraw lets
     * onBindViewHolder copy the quantities onto the rows.
     */
    public void setSelectList(List<BarGoodsBean.GoodsBean> selectList) {
        selectMap.clear();
        for (BarGoodsBean.GoodsBean bean : selectList) {
            selectMap.put(bean.getId(), bean);
        }
        notifyDataSetChanged();
    }


    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void clear() {
        buyNum = 0;
        totalPrice = 0;
        // Zeroes the counts in place, so any caller holding the array from getmGoodsCategoryBuyNum
        // also sees zeros.
        for (int i = 0; i < mGoodsCategoryBuyNum.length; i++) {
            mGoodsCategoryBuyNum[i] = 0;
        }

        selectMap.clear();
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {


        ImageView goodsIV;
        TextView goodsNameTV;
        TextView goodsDesTV;
        TextView priceTV;
        ImageView addIcon;
        ImageView subIcon;
        TextView numTV;

        View root;


        ViewHolder(View itemView) {
            super(itemView);
            goodsIV = itemView.findViewById(R.id.goodsIV);
            goodsNameTV = itemView.findViewById(R.id.goodsNameTV);
            goodsDesTV = itemView.findViewById(R.id.goodsDesTV);
            priceTV = itemView.findViewById(R.id.priceTV);
            addIcon = itemView.findViewById(R.id.addIcon);
            numTV = itemView.findViewById(R.id.numTV);
            subIcon = itemView.findViewById(R.id.subIcon);
            root = itemView;
        }
    }


    public void setBarId(String barId) {
        this.barId = barId;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    public void setTableNo(String tableNo) {
        this.tableNo = tableNo;
    }

    public void setBarName(String barName) {
        this.barName = barName;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    /**
     * Rotates two turns about the centre, slides in from two widths to the right and fades in, all
     * over 500 ms.
     */
    private Animation getShowAnimation() {
        Animation animationSet = new AnimationSet(true);
        RotateAnimation rotateAnimation = new RotateAnimation(0, 720,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ((AnimationSet) animationSet).addAnimation(rotateAnimation);


        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 2f,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);


        ((AnimationSet) animationSet).addAnimation(translateAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1f);
        ((AnimationSet) animationSet).addAnimation(alphaAnimation);
        animationSet.setDuration(500);
        return animationSet;

    }


    /**
     * Rotates two turns, slides out four widths to the right and fades out over 500 ms.
     */
    private Animation getHiddenAnimation() {
        Animation animationSet = new AnimationSet(true);
        RotateAnimation rotateAnimation = new RotateAnimation(0, 720,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ((AnimationSet) animationSet).addAnimation(rotateAnimation);


        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 4,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);


        ((AnimationSet) animationSet).addAnimation(translateAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.0f);
        ((AnimationSet) animationSet).addAnimation(alphaAnimation);
        animationSet.setDuration(500);
        return animationSet;

    }

    /**
     * Called after every quantity change with the new totals. categoryNum is the adapter's own
     * array, not a copy.
     */
    public interface OnShopCartGoodsChangeListener {
        /**
         * 数量变化
         *
         * @param buyNum
         * @param categoryNum
         * @param totalPrice
         */
        void onNumChange(int buyNum, int[] categoryNum, double totalPrice);
    }

    /**
     * 添加监听
     *
     * @param e
     */
    public void setOnShopCartGoodsChangeListener(OnShopCartGoodsChangeListener e) {
        // Only one listener is held. Passing null stops the reports.
        this.mOnGoodsNunChangeListener = e;
    }
}
