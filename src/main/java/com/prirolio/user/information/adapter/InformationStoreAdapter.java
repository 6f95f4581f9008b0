/*
 * Builds one section row that shows either a user's image gallery or video gallery as a horizontal
 * strip, chosen by the type given to the constructor. onBindViewHolder sets the title, gives the
 * nested RecyclerView a horizontal LinearLayoutManager and feeds it a StoreListAdapter with the
 * matching URL list from bean.getCaller(). Tapping clickView routes through ARouter to the full
 * store screen, passing the user's id as uid.
 */
package com.prirolio.user.information.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirolio.user.R;
import com.prirolio.user.information.UserInformationBean;

public class InformationStoreAdapter extends DelegateAdapter.Adapter<InformationStoreAdapter.ViewHolder> {

    /**
     * Also read by StoreListAdapter, which compares against IMAGE_TYPE to decide whether each
     * thumbnail gets the video icon.
     */
    public static final int IMAGE_TYPE = 1;
    public static final int VIDEO_TYPE = 2;

    private UserInformationBean bean;
    private int type;

    public InformationStoreAdapter(UserInformationBean bean, int type) {
        this.bean = bean;
        this.type = type;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_information_store, parent, false);
        return new InformationStoreAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // A fresh layout manager and inner adapter are created on every bind, so rebinding
        // replaces the strip rather than updating it.
        holder.list.setLayoutManager(new LinearLayoutManager(holder.list.getContext(), LinearLayoutManager.HORIZONTAL, false));

        // Any type other than IMAGE_TYPE takes the video branch here, but the click handler below
        // only navigates for exactly IMAGE_TYPE or VIDEO_TYPE. With type 3, for example, the video
        // list is shown and a tap does nothing.
        if (type == IMAGE_TYPE) {
            holder.titleTV.setText("美图库");
            holder.list.setAdapter(new StoreListAdapter(bean.getCaller().getImageList(), type));
        } else {
            holder.titleTV.setText("视频库");
            holder.list.setAdapter(new StoreListAdapter(bean.getCaller().getVideoList(), type));
        }

        // The listener reads the bean's user id at click time, not at bind time.
        holder.clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == IMAGE_TYPE) {
                    ARouter.getInstance().build("/user/ImageStore").withString("uid", bean.getUser().getId()).navigation();
                }

                if(type == VIDEO_TYPE){
                    ARouter.getInstance().build("/user/VideoStore").withString("uid", bean.getUser().getId()).navigation();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView titleTV;
        RecyclerView list;
        View clickView;

        public ViewHolder(View view) {
            super(view);
            titleTV = view.findViewById(R.id.titleTV);
            list = view.findViewById(R.id.list);
            clickView = view.findViewById(R.id.clickView);
        }
    }
}
