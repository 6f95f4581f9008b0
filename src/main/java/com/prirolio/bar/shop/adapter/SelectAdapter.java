/*
 * Shows the selected goods with plus and minus buttons and keeps running totals in step with them.
 * A click changes the row's count and price text, then adjusts the unit count, the per-group count
 * array and the total price. It reports all three through the cart listener and, when the row's id
 * equals selectID, reports the new count through the second listener. Each add also hands the host
 * a fly-in image, and a count reaching zero removes the row. The counters are not derived from the
 * list: callers seed them with setNumber, setCategoryNum and setTotalPrice, and the
 * add/sub-by-bean methods change only the list.
 */
package com.prirolio.bar.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvenor.utils.ConvertUtils;
import com.selvenor.utils.StringUtils;
import com.prirolio.bar.R;
import com.prirolio.bar.party.push.PartyMealActivity;
import com.prirolio.bar.shop.BarShopActivity;
import com.prirolio.bar.shop.GoodsDetailActivity;
import com.prirolio.bar.shop.GoodsFragment;
import com.prirolio.baseres.bean.BarGoodsBean;

import java.util.Iterator;
import java.util.List;

public class SelectAdapter extends RecyclerView.Adapter<SelectAdapter.ViewHolder> {
    private List<BarGoodsBean.GoodsBean> selectList;
    private OnShopCartGoodsChangeListener onGoodsNunChangeListener;
    private OnSelectIdChangeListener onSelectIdChangeListener;
    private Context context;
    /**
     * Exactly one of these three host fields is set, by whichever constructor was used; the other
     * two stay null and are null-checked before use.
     */
    private GoodsFragment fragment;
    private GoodsDetailActivity detailActivity;
    private PartyMealActivity mealActivity;

    /**
     * Total units across all rows, changed by one on each add or subtract click.
     */
    private int number;
    /**
     * Units per group, indexed by each bean's group. It must be set through setCategoryNum before
     * any click or clear(), and each group value must be in range. The listener receives this same
     * array, so later clicks change it in place.
     */
    private int[] categoryNum;
    /**
     * Running price sum; each click adds or subtracts one unit price, so a price of 12.5 added
     * twice raises it by 25.0.
     */
    private double totalPrice;
    /**
     * Id whose count changes are also reported through onSelectIdChangeListener.
     */
    private String selectID;

    public SelectAdapter(GoodsFragment fragment, List<BarGoodsBean.GoodsBean> selectList) {
        this.fragment = fragment;
        this.selectList = selectList;
        this.context = fragment.getContext();
    }

    public SelectAdapter(GoodsDetailActivity detailActivity, List<BarGoodsBean.GoodsBean> selectList) {
        this.detailActivity = detailActivity;
        this.selectList = selectList;
        this.context = detailActivity;
    }

    public SelectAdapter(PartyMealActivity mealActivity, List<BarGoodsBean.GoodsBean> selectList) {
        this.mealActivity = mealActivity;
        this.selectList = selectList;
        this.context = mealActivity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bar_select_goods_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final BarGoodsBean.GoodsBean bean = selectList.get(position);
        holder.nameTV.setText(bean.getName());
        // Row price is unit price times count, for example 12.5 × 3 formats 37.5 into price_tag.
        holder.priceTV.setText(context.getString(R.string.price_tag, (bean.getPrice() * bean.getNum())));
        holder.numTV.setText(String.valueOf(bean.getNum()));

        holder.addIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A holder already removed or not yet laid out has no adapter position. The click
                // is ignored so that get() below is never called with NO_POSITION.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                bean.setNum(bean.getNum() + 1);
                // The row is looked up by the holder's current position rather than the bind-time
                // one, since earlier removals can shift rows.
                selectList.get(holder.getAdapterPosition()).setNum(bean.getNum());
                holder.numTV.setText(String.valueOf(bean.getNum()));
                holder.priceTV.setText(context.getString(R.string.price_tag, (bean.getPrice() * bean.getNum())));
                totalPrice = totalPrice + bean.getPrice();
                number++;
                // Throws if categoryNum is null or the bean's group is outside the array.
                categoryNum[bean.getGroup()]++;

                startAnim(holder.addIcon);

                if (onGoodsNunChangeListener != null) {
                    onGoodsNunChangeListener.onNumChange(number, categoryNum, totalPrice);
                }

                if (StringUtils.equals(bean.getId(), selectID) && onSelectIdChangeListener != null) {
                    onSelectIdChangeListener.onChange(bean.getNum());
                }
            }
        });

        holder.subIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // Only counts of 1 or more are decremented. A count never goes below zero, and the
                // totals are not reduced for a row already at zero.
                if ((bean.getNum() - 1) >= 0) {
                    bean.setNum(bean.getNum() - 1);
                    selectList.get(holder.getAdapterPosition()).setNum(bean.getNum());
                    holder.numTV.setText(String.valueOf(bean.getNum()));
                    holder.priceTV.setText(context.getString(R.string.price_tag, (bean.getPrice() * bean.getNum())));
                    totalPrice = totalPrice - bean.getPrice();
                    number--;
                    categoryNum[bean.getGroup()]--;

                    if (onGoodsNunChangeListener != null) {
                        onGoodsNunChangeListener.onNumChange(number, categoryNum, totalPrice);
                    }

                    if (StringUtils.equals(bean.getId(), selectID) && onSelectIdChangeListener != null) {
                        onSelectIdChangeListener.onChange(bean.getNum());
                    }

                    // At zero the row is dropped, and notifyDataSetChanged rebinds all rows so the
                    // remaining holders get fresh beans and listeners.
                    if (bean.getNum() == 0) {
                        selectList.remove(holder.getAdapterPosition());
                        // Only the fragment host has a background layout to resize; changeBg casts
                        // the fragment's activity to BarShopActivity.
                        if (fragment != null) {
                            changeBg();
                        }
                        notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Builds a new ImageView and passes it, with the clicked view's window coordinates, to
     * whichever host is set; the host runs the animation itself.
     */
    private void startAnim(View view) {
        ImageView buyImg = new ImageView(context);
        buyImg.setBackgroundResource(R.drawable.content_icon_add_o);// 设置buyImg的图片
        int[] loc = new int[2];
        view.getLocationInWindow(loc);
        int[] startLocation = new int[2];
        view.getLocationInWindow(startLocation);

        if (fragment != null) {
            fragment.setAnim(buyImg, startLocation);
        }
        if (detailActivity != null) {
            detailActivity.setAnim(buyImg, startLocation);
        }
        if (mealActivity != null) {
            mealActivity.setAnim(buyImg, startLocation);
        }
    }

    /**
     * Resizes the host's background layout to fit up to five rows, with margin = rows × 50dp +
     * 20dp; for example, 3 rows give 170dp converted to pixels. With six or more rows nothing
     * changes. With zero rows it is first shown with a 20dp margin, then hidden by the second
     * call.
     */
    private void changeBg() {
        if (selectList.size() < 6) {
            int margin = selectList.size() * ConvertUtils.dp2px(50) + ConvertUtils.dp2px(20);
            ((BarShopActivity) fragment.getActivity()).showBgLayout(true, margin);
        }
        if (selectList.size() == 0) {
            ((BarShopActivity) fragment.getActivity()).showBgLayout(false, 0);
        }
    }

    @Override
    public int getItemCount() {
        return selectList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTV;
        TextView priceTV;
        TextView numTV;
        ImageView addIcon;
        ImageView subIcon;

        ViewHolder(View itemView) {
            super(itemView);
            nameTV = (TextView) itemView.findViewById(R.id.nameTV);
            priceTV = (TextView) itemView.findViewById(R.id.priceTV);
            numTV = (TextView) itemView.findViewById(R.id.numTV);
            addIcon = (ImageView) itemView.findViewById(R.id.addIcon);
            subIcon = (ImageView) itemView.findViewById(R.id.subIcon);
        }
    }

    public void setOnShopCartGoodsChangeListener(OnShopCartGoodsChangeListener onGoodsNunChangeListener) {
        this.onGoodsNunChangeListener = onGoodsNunChangeListener;
    }

    public void setOnSelectIdChangeListener(OnSelectIdChangeListener onSelectIdChangeListener) {
        this.onSelectIdChangeListener = onSelectIdChangeListener;
    }

    public List<BarGoodsBean.GoodsBean> getSelectList() {
        return selectList;
    }

    /**
     * Replaces the list reference and rebinds; the counters are left as they were.
     */
    public void setSelectList(List<BarGoodsBean.GoodsBean> selectList) {
        this.selectList = selectList;
        this.notifyDataSetChanged();
    }

    /**
     * Matches rows by id, and every matching row takes the given count. The bean is appended only
     * when no row matched, and the counters are not touched.
     */
    public void addSingleSelectBean(BarGoodsBean.GoodsBean selectBean) {
        boolean isAdd = false;
        for (BarGoodsBean.GoodsBean bean : selectList) {
            if (StringUtils.equals(bean.getId(), selectBean.getId())) {
                isAdd = true;
                bean.setNum(selectBean.getNum());
            }
        }
        if (!isAdd) {
            selectList.add(selectBean);
        }
        this.notifyDataSetChanged();
    }

    public void subSingleSelectBean(BarGoodsBean.GoodsBean selectBean) {
        // Removing through the iterator lets rows whose count became zero be dropped during the
        // loop without a ConcurrentModificationException.
        for (Iterator<BarGoodsBean.GoodsBean> it = selectList.iterator(); it.hasNext();) {
            BarGoodsBean.GoodsBean bean = it.next();
            if (StringUtils.equals(bean.getId(), selectBean.getId())) {
                bean.setNum(selectBean.getNum());
                if (bean.getNum() == 0) {
                    it.remove();
                }
            }
        }
        this.notifyDataSetChanged();
    }

    public int[] getCategoryNum() {
        return categoryNum;
    }

    public void setCategoryNum(int[] categoryNum) {
        this.categoryNum = categoryNum;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setSelectID(String selectID) {
        this.selectID = selectID;
    }

    /**
     * Zeroes the counters and empties the list in place, so callers holding the same list or array
     * see them cleared. categoryNum must be non-null here.
     */
    public void clear() {
        this.number = 0;
        this.totalPrice = 0;
        for (int i = 0; i < categoryNum.length; i++) {
            categoryNum[i] = 0;
        }
        this.selectList.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Called after every add or subtract click with the updated totals.
     */
    public interface OnShopCartGoodsChangeListener {
        void onNumChange(int number, int[] categoryNum, double totalPrice);
    }

    public interface OnSelectIdChangeListener {
        void onChange(int number);
    }
}
