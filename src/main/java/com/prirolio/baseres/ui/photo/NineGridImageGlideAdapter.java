/*
 * Shows a list of image URLs in a nine-grid: each cell is loaded with Glide, and a tap opens that
 * image in a routed viewer screen.
 */
package com.prirolio.baseres.ui.photo;

import android.content.Context;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;

import java.util.List;

/**
 * Nine-grid of image URLs loaded with Glide; tapping an image opens it full screen.
 */
public class NineGridImageGlideAdapter extends NineGridImageViewAdapter<String> {

    @Override
    protected void onDisplayImage(Context context, ImageView imageView, String url) {
        // centerCrop fills the whole cell and trims any overflow.
        Glide.with(context).load(url).centerCrop().into(imageView);
    }

    @Override
    protected void onItemImageClick(Context context, int index, List<String> list) {
        // Passes only the URL of the tapped image, found by its index in the list, to the viewer
        // route.
        ARouter.getInstance().build("/common/ShowImage").withString("url", list.get(index)).navigation(context);
    }
}
