/*
 * Implements IImageLoader with Glide. The shorter displayImage overloads fill in defaults and
 * chain down to displayImageWithOptions, which builds the actual bitmap request. The defaults are
 * applied in order: first CENTER_CROP, then the city placeholder drawable, then an options object
 * that uses that drawable for both the loading and the error state.
 */
package com.selvenor.image;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.selvenor.R;
import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class GlideImageLoader implements IImageLoader {

    @Override
    public void displayImage(String url, ImageView imageView) {
        displayImage(url, imageView, ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public void displayImage(String path, ImageView imageView, ImageView.ScaleType scaleType) {
        displayImage(path, imageView, R.drawable.city_place_holder, scaleType);
    }

    @Override
    public void displayImage(String url, ImageView imageView, @DrawableRes int holder, ImageView.ScaleType scaleType) {
        ImageDisplayOptions options = new ImageDisplayOptions.Builder()
                .scaleType(scaleType)
                .defaultImage(holder)
                .errorImage(holder).build();
        displayImageWithOptions(imageView, url, options);
    }

    @Override
    public void displayImageWithOptions(ImageView imageView, String url, @NonNull ImageDisplayOptions options) {
        BitmapTypeRequest<String> bitmapTypeRequest = Glide.with(imageView.getContext())
                .load(url).asBitmap();

        // Options made by the Builder never carry 0 here, since build() swaps 0 for the
        // placeholder; these checks matter only if the public fields are set to 0 afterwards.
        if (options.defaultImageResId != 0) {
            bitmapTypeRequest.placeholder(options.defaultImageResId);
        }
        if (options.errorImageResId != 0) {
            bitmapTypeRequest.error(options.errorImageResId);
        }
        // The scale type is set on the view itself, not applied as a Glide transformation.
        imageView.setScaleType(options.cropType);
        bitmapTypeRequest.into(imageView);

    }

    @Override
    public void displayImageWithBlur(String url, ImageView imageView, int radius) {
        // Blur runs first and CenterCrop second, in the order passed; radius goes to
        // BlurTransformation unchanged.
        Glide.with(imageView.getContext())
                .load(url)
                .bitmapTransform(new BlurTransformation(imageView.getContext(), radius)
                        , new CenterCrop(imageView.getContext()))
                .into(imageView);
    }
}
