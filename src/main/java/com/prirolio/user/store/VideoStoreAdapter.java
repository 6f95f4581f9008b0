/*
 * Binds one page of StoreBean items into a two-column grid section of a vlayout DelegateAdapter,
 * showing each item's thumbnail and formatted duration. Tapping a thumbnail routes to
 * "/user/StorePay" with a JSON array holding only that item, its position in this section, and the
 * uid passed in by the activity.
 */
package com.prirolio.user.store;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.utils.TimeUtils;
import com.google.gson.Gson;
import com.prirolio.user.R;

import java.util.ArrayList;
import java.util.List;

public class VideoStoreAdapter extends DelegateAdapter.Adapter<VideoStoreAdapter.ViewHolder> {

    /**
     * Kept as passed in, not copied, and must be non-null because getItemCount reads its size.
     */
    private List<StoreBean> beanList;
    private String uid;

    public VideoStoreAdapter(List<StoreBean> beanList, String uid) {
        this.beanList = beanList;
        this.uid = uid;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Two spans with equal weights, so every row splits its width half and half.
        GridLayoutHelper helper = new GridLayoutHelper(2);
        helper.setWeights(new float[]{50, 50});
        return helper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View

                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_video_store, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The position is captured at bind time. Because each loaded page becomes its own adapter,
        // it counts from zero within this page only.
        final StoreBean bean = beanList.get(position);
        ImageLoaderManager.getInstance().displayImage(bean.getImageUrl(), holder.imageIV);
        holder.durationTV.setText(TimeUtils.mills2Minute(bean.getDuration()));
        holder.imageIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "list" extra carries only the tapped item, while "index" carries its
                // position in this section, so the two can differ.
                List<StoreBean> list = new ArrayList<>();
                list.add(bean);
                ARouter.getInstance().build("/user/StorePay")
                        .withString("list", new Gson().toJson(list))
                        .withInt("index", position)
                        .withString("uid", uid)
                        .navigation();
            }
        });
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageIV;
        private TextView durationTV;

        public ViewHolder(View view) {
            super(view);
            imageIV = (ImageView) view.findViewById(R.id.imageIV);
            durationTV = (TextView) view.findViewById(R.id.durationTV);
        }
    }
}
