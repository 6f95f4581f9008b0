/*
 * Adapter that shows at most three entries of a UserBean gift list. Each entry is an icon loaded
 * by ImageLoaderManager plus a count formatted with the number_tag string. The list passed to the
 * constructor is kept by reference.
 */
package com.prirolio.user.center;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvenor.image.ImageLoaderManager;
import com.selvenor.user.UserBean;
import com.prirolio.user.R;

import java.util.List;

public class UserCenterGiftAdapter extends RecyclerView.Adapter<UserCenterGiftAdapter.ViewHolder> {

    private List<UserBean.GiftListBean> beanList;

    public UserCenterGiftAdapter(List<UserBean.GiftListBean> beanList) {
        this.beanList = beanList;
    }

    @Override
    public UserCenterGiftAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_center_gift, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UserBean.GiftListBean bean = beanList.get(position);
        ImageLoaderManager.getInstance().displayImage(bean.getImageUrl(), holder.giftIcon);
        // The context comes from the row's own view because the adapter holds none.
        holder.giftNum.setText(holder.giftNum.getContext().getString(R.string.number_tag, bean.getCount()));
    }

    @Override
    public int getItemCount() {
        // Caps the rows at three: 5 gifts give 3 rows and 2 gifts give 2, so positions past 2 are
        // never bound.
        return beanList.size() <= 3 ? beanList.size() : 3;
    }

    /**
     * Looks up the icon and count views once per inflated row, so binding does not search the
     * layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView giftIcon;
        TextView giftNum;

        public ViewHolder(View itemView) {
            super(itemView);
            giftIcon = (ImageView) itemView.findViewById(R.id.giftIcon);
            giftNum = (TextView) itemView.findViewById(R.id.giftNum);
        }
    }
}
