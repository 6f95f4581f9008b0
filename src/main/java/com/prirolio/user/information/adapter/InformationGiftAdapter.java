/*
 * Shows up to three gifts a user has received, in three fixed slots. Each slot is filled from the
 * matching position of the bean's gift list. A slot whose position is past the end of the list, or
 * holds null, is made invisible; this keeps its space so the other slots don't shift. Tapping the
 * section opens the gift list route for the user, and a SingleLayoutHelper lays out the single
 * item.
 */
package com.prirolio.user.information.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.selvenor.image.ImageLoaderManager;
import com.prirolio.user.R;
import com.prirolio.user.information.UserInformationBean;

import java.util.List;

public class InformationGiftAdapter extends DelegateAdapter.Adapter<InformationGiftAdapter.ViewHolder> {
    private UserInformationBean bean;

    public InformationGiftAdapter(UserInformationBean bean) {
        this.bean = bean;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_information_gift, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        List<UserInformationBean.GiftListBean> list = bean.getGiftList();
        // A null list leaves all three slots as inflated, with no image or count set.
        if (list != null) {
            // Each slot checks size and null on its own. For example, a list of two gifts fills
            // slots 1 and 2 and hides slot 3.
            if (list.size() > 0 && list.get(0) != null) {
                UserInformationBean.GiftListBean giftListBean = list.get(0);
                ImageLoaderManager.getInstance().displayImage(giftListBean.getImageUrl(), holder.giftIcon1);
                // The count is formatted through the number_tag string resource, using the text
                // view's context.
                holder.giftNum1.setText(holder.giftNum1.getContext().getString(R.string.number_tag, giftListBean.getCount()));
            } else {
                // INVISIBLE rather than GONE keeps the slot's width, so slots 2 and 3 stay where
                // they are.
                holder.giftLayout1.setVisibility(View.INVISIBLE);
            }
            if (list.size() > 1 && list.get(1) != null) {
                UserInformationBean.GiftListBean giftListBean = list.get(1);
                ImageLoaderManager.getInstance().displayImage(giftListBean.getImageUrl(), holder.giftIcon2);
                holder.giftNum2.setText(holder.giftNum2.getContext().getString(R.string.number_tag, giftListBean.getCount()));
            } else {
                holder.giftLayout2.setVisibility(View.INVISIBLE);
            }
            if (list.size() > 2 && list.get(2) != null) {
                UserInformationBean.GiftListBean giftListBean = list.get(2);
                ImageLoaderManager.getInstance().displayImage(giftListBean.getImageUrl(), holder.giftIcon3);
                holder.giftNum3.setText(holder.giftNum3.getContext().getString(R.string.number_tag, giftListBean.getCount()));
            } else {
                holder.giftLayout3.setVisibility(View.INVISIBLE);
            }
        }
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This route is built without greenChannel, so ARouter interceptors run before
                // navigation, unlike the routes in InformationDynamicAdapter and
                // InformationFootprintsAdapter.
                ARouter.getInstance().build("/user/GiftList")
                        .withString("uid", bean.getUser().getId())
                        .navigation();
            }
        });
    }

    @Override
    public int getItemCount() {
        return 1;
    }


    /**
     * Three parallel sets of slot views; the number in each field name is the gift list position
     * plus one.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        LinearLayout giftLayout1;
        LinearLayout giftLayout2;
        LinearLayout giftLayout3;
        ImageView giftIcon1;
        ImageView giftIcon2;
        ImageView giftIcon3;
        TextView giftNum1;
        TextView giftNum2;
        TextView giftNum3;

        public ViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.container);
            giftLayout1 = (LinearLayout) itemView.findViewById(R.id.giftLayout1);
            giftLayout2 = (LinearLayout) itemView.findViewById(R.id.giftLayout2);
            giftLayout3 = (LinearLayout) itemView.findViewById(R.id.giftLayout3);
            giftIcon1 = (ImageView) itemView.findViewById(R.id.giftIcon1);
            giftIcon2 = (ImageView) itemView.findViewById(R.id.giftIcon2);
            giftIcon3 = (ImageView) itemView.findViewById(R.id.giftIcon3);
            giftNum1 = (TextView) itemView.findViewById(R.id.giftNum1);
            giftNum2 = (TextView) itemView.findViewById(R.id.giftNum2);
            giftNum3 = (TextView) itemView.findViewById(R.id.giftNum3);
        }
    }
}
