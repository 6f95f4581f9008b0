package com.prirolio.user.store;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.selvenor.image.ImageLoaderManager;
import com.google.gson.Gson;
import com.prirolio.user.R;

import java.util.List;

/**
 * One vlayout section of picture tiles. The activity creates one per loaded page; a tap opens the
 * pay pager over this section's pictures at the tapped one.
 */
public class ImageStoreAdapter extends DelegateAdapter.Adapter<ImageStoreAdapter.ViewHolder> {

    private List<StoreBean> beanList;
    private String uid;

    public ImageStoreAdapter(List<StoreBean> beanList, String uid) {
        this.beanList = beanList;
        this.uid = uid;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Three columns of equal width.
        return new GridLayoutHelper(3);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_image_store, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        StoreBean bean = beanList.get(position);
        ImageLoaderManager.getInstance().displayImage(bean.getUrl(), holder.imageIV);
        holder.imageIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pager shows beanList element i on page i, so position opens the tapped one.
                ARouter.getInstance().build("/user/StorePay")
                        .withString("list", new Gson().toJson(beanList))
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

        public ViewHolder(View view) {
            super(view);
            imageIV = (ImageView) view.findViewById(R.id.imageIV);
        }
    }
}
