/*
 * Backs a RecyclerView of goods with plus and minus buttons that act as a shopping cart. Each
 * click updates several shared values: a map of selected goods keyed by id, a per-category count
 * array indexed by each goods' group, a running item count and a running price. It then reports
 * all of them to the registered listener. Binding reads counts back from the map so recycled rows
 * show the current selection. setSelectList and the counter setters let a caller restore an
 * earlier cart, and clear resets everything; setActivity must be called before the first plus
 * click, since the fly-in animation is handed to that activity.
 */
package com.prirolio.bar.party.push;

import android.content.Context;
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

import com.bumptech.glide.Glide;
import com.prirolio.bar.R;
import com.prirolio.baseres.bean.BarGoodsBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PartyMealAdapter extends RecyclerView.Adapter<PartyMealAdapter.ViewHolder> {
    private Context mContext;
    private List<BarGoodsBean.GoodsBean> goodsList;
    private List<BarGoodsBean> categoryList;
    /**
     * Selected goods keyed by id; an entry exists only while its count is above zero, since
     * subtracting to zero removes it. Values are the bean objects themselves, so their num field
     * is the cart count.
     */
    private Map<String, BarGoodsBean.GoodsBean> selectMap = new HashMap<>();

    /**
     * One slot per entry of categoryList in the same order, indexed by each goods' group. The same
     * array object is handed to the listener and returned by the getter, so every holder sees
     * later changes.
     */
    private int[] mGoodsCategoryBuyNum;
    private PartyMealActivity activity;

    /**
     * Running totals adjusted on each click rather than recomputed from selectMap.
     */
    private int buyNum;
    private double totalPrice;

    private OnShopCartGoodsChangeListener mOnGoodsNunChangeListener;

    public PartyMealAdapter(Context context, List<BarGoodsBean> barGoodsList, List<BarGoodsBean.GoodsBean> goodsList) {
        mContext = context;
        this.categoryList = barGoodsList;
        this.goodsList = goodsList;
        mGoodsCategoryBuyNum = getBuyNum();
        // Stable ids let RecyclerView match rows across notifyDataSetChanged; getItemId derives
        // them from each goods object's hashCode.
        setHasStableIds(true);
    }

    @Override
    public PartyMealAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bar_goods_item, viewGroup, false);
        return new PartyMealAdapter.ViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        return goodsList.get(position).hashCode();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        BarGoodsBean.GoodsBean bean = goodsList.get(i);
        holder.goodsNameTV.setText(bean.getName());
        holder.goodsDesTV.setText(bean.getDesc());
        holder.priceTV.setText(mContext.getString(R.string.price_tag, bean.getPrice()));
        Glide.with(mContext).load(bean.getImageUrl()).centerCrop().crossFade().into(holder.goodsIV);

        // The count is copied from the map entry into the list bean, or reset to zero, so the bean
        // shown here carries the cart count even when the map holds a different object restored
        // through setSelectList.
        int num = 0;
        if (selectMap.containsKey(bean.getId())) {
            num = selectMap.get(bean.getId()).getNum();
            bean.setNum(num);
        } else {
            bean.setNum(num);
        }
        showNum(num, holder);

        holder.addIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the current count from the map, not from the bean. Example: the first
                // click on an unselected goods yields num 1 and inserts it; a second click reads 1
                // and stores 2.
                int num;
                if (selectMap.containsKey(bean.getId())) {
                    num = selectMap.get(bean.getId()).getNum();
                    bean.setNum(++num);
                    selectMap.put(bean.getId(), bean);
                } else {
                    bean.setNum(num = 1);
                    selectMap.put(bean.getId(), bean);
                }
                // getGroup must be a valid index into the category array, otherwise this throws
                // ArrayIndexOutOfBoundsException.
                mGoodsCategoryBuyNum[bean.getGroup()]++;
                showNum(num, holder);

                buyNum++;
                totalPrice += bean.getPrice();
                // Only the step from 0 to 1 plays the reveal animation for the minus button and
                // count; later clicks only update the number.
                if (num <= 1) {
                    holder.subIcon.setAnimation(getShowAnimation());
                    holder.numTV.setAnimation(getShowAnimation());
                    holder.subIcon.setVisibility(View.VISIBLE);
                    holder.numTV.setVisibility(View.VISIBLE);
                }
                // Requires setActivity to have been called, because the activity receives the new
                // icon and the button's window position to run the flying animation.
                startAnim(holder.addIcon);
                if (mOnGoodsNunChangeListener != null) {
                    mOnGoodsNunChangeListener.onNumChange(buyNum, mGoodsCategoryBuyNum, totalPrice);
                }
            }
        });
        holder.subIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A goods missing from the map counts as 0 and returns early, so no total is
                // decremented for it.
                int num = 0;
                if (selectMap.containsKey(bean.getId())) {
                    num = selectMap.get(bean.getId()).getNum();
                }
                if (num > 0) {
                    num--;
                    bean.setNum(num);
                    selectMap.put(bean.getId(), bean);
                    mGoodsCategoryBuyNum[bean.getGroup()]--;
                } else {
                    return;
                }
                showNum(num, holder);
                buyNum--;
                totalPrice -= bean.getPrice();
                // Reaching zero removes the entry, keeping selectMap limited to goods with a
                // positive count, and plays the exit animation while hiding the controls.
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
        });

    }

    /**
     * Creates a plus-icon ImageView and passes it with the plus button's window coordinates to the
     * activity, which owns the animation.
     */
    private void startAnim(View imageView) {
        ImageView goods = new ImageView(mContext);
        goods.setBackgroundResource(R.drawable.content_icon_add_o);
        int[] parentLoc = new int[2];

        imageView.getLocationInWindow(parentLoc);

        int[] startLoc = new int[2];
        imageView.getLocationInWindow(startLoc);
        activity.setAnim(goods, startLoc);
    }

    /**
     * Zero hides both the count and the minus button; any other value shows them with the number.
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
     * Seeds per-category counts from categoryList at construction, slot i matching categoryList
     * position i.
     */
    private int[] getBuyNum() {
        int[] buyNum = new int[categoryList.size()];
        for (int i = 0; i < categoryList.size(); i++) {
            buyNum[i] = categoryList.get(i).getNum();
        }
        return buyNum;
    }

    /**
     * Returns the live array, not a copy.
     */
    public int[] getmGoodsCategoryBuyNum() {
        return mGoodsCategoryBuyNum;
    }

    /**
     * Replaces the array wholesale; later clicks and clear act on the new one.
     */
    public void setmGoodsCategoryBuyNum(int[] mGoodsCategoryBuyNum) {
        this.mGoodsCategoryBuyNum = mGoodsCategoryBuyNum;
    }

    public void setActivity(PartyMealActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    /**
     * Collects selectMap's values; HashMap iteration gives no fixed order.
     */
    public List<BarGoodsBean.GoodsBean> getSelectList() {
        List<BarGoodsBean.GoodsBean> poiBeen = new ArrayList<>();
        Set set = selectMap.entrySet();
        for (Object obj : set) {
            Map.Entry item = (Map.Entry) obj;
            poiBeen.add((BarGoodsBean.GoodsBean) item.getValue());
        }
        return poiBeen;
    }

    /**
     * Replaces the selection and rebinds rows but leaves buyNum, totalPrice and the category
     * counts untouched, so callers restore those through the matching setters.
     */
    public void setSelectList(List<BarGoodsBean.GoodsBean> selectList) {
        selectMap.clear();
        for (BarGoodsBean.GoodsBean selectItem : selectList) {
            selectMap.put(selectItem.getId(), selectItem);
        }
        notifyDataSetChanged();
    }

    public void setTotalPrice(double price) {
        this.totalPrice = price;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    /**
     * Zeroes the category array in place, so earlier references to it also read zero, then empties
     * the selection and rebinds so every row hides its count.
     */
    public void clear() {
        buyNum = 0;
        totalPrice = 0;
        for (int i = 0; i < mGoodsCategoryBuyNum.length; i++) {
            mGoodsCategoryBuyNum[i] = 0;
        }
        selectMap.clear();
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView goodsIV;
        TextView goodsNameTV, goodsDesTV, priceTV, numTV;
        ImageView addIcon, subIcon;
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

    /**
     * Entry animation for the minus button and count: two full turns around the view's centre, a
     * slide in from two view-widths to the right and a fade in, all over 500 ms with one shared
     * interpolator.
     */
    private Animation getShowAnimation() {
        AnimationSet set = new AnimationSet(true);

        RotateAnimation rotateAnimation = new RotateAnimation(0, 720,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        set.addAnimation(rotateAnimation);

        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 2, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        set.addAnimation(translateAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        set.addAnimation(alphaAnimation);

        set.setDuration(500);
        return set;
    }

    /**
     * Exit animation mirroring the entry: two full turns, a slide out to four view-widths right
     * and a fade to transparent over 500 ms.
     */
    private Animation getHiddenAnimation() {
        AnimationSet set = new AnimationSet(true);

        RotateAnimation rotateAnimation = new RotateAnimation(0, 720,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        set.addAnimation(rotateAnimation);

        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 4,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        set.addAnimation(translateAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        set.addAnimation(alphaAnimation);

        set.setDuration(500);
        return set;
    }

    /**
     * 购物车中商品数量改变监听器
     */
    public interface OnShopCartGoodsChangeListener {

        /**
         * 当购物车中的商品数量改变时回调
         *
         * @param currentNum           当前商品总数量
         * @param goodsCategoryNumList 当前商品的具体分布 分别对应categoryList中的第i位置
         * @param totalMoney           当前购物车所有商品总价格
         */
        void onNumChange(int currentNum, int[] goodsCategoryNumList, double totalMoney);
    }

    /**
     * Only one listener is kept; a later call replaces it, and null stops notifications.
     */
    public void setOnShopCartGoodsChangeListener(OnShopCartGoodsChangeListener listener) {
        this.mOnGoodsNunChangeListener = listener;
    }

}
