/*
 * ConvenientBanner page holder: createView builds one centre-cropped ImageView per holder, and
 * UpdateUI loads the page's url string into that view through ImageLoaderManager, so createView
 * has to run before UpdateUI.
 */
package com.prirolio.baseres.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.selvenor.image.ImageLoaderManager;

/**
 * Banner page showing one picture, given by its url, filling the page.
 */
public class ImageHolderView implements Holder<String> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        ImageLoaderManager.getInstance().displayImage(data, imageView);
    }
}
