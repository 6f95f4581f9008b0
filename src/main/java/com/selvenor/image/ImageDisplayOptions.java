/*
 * Holds display settings for one image request, which can only be built through the nested Builder
 * because the constructor is private. The Builder collects size, aspect ratio, scale type, cache
 * flags and placeholder and error drawables. build() then validates them, derives height from
 * width when a ratio is set, and fills in the city placeholder for any unset drawable. Finally it
 * copies everything into the public fields.
 */
package com.selvenor.image;

import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.selvenor.R;

/**
 * Glide 的配置项
 */
public class ImageDisplayOptions {
    public int width;
    public int height;
    public ImageView.ScaleType cropType;

    public int defaultImageResId;
    public int errorImageResId;

    public boolean memoryCache;
    public boolean diskCache;

    private ImageDisplayOptions() {

    }

    public static class Builder {
        private int width = 0;
        private int height = 0;
        /**
         * 0 means no ratio; any other value makes build() derive height from width.
         */
        private float ratio = 0;

        private ImageView.ScaleType cropType = ImageView.ScaleType.CENTER_CROP;

        private boolean memoryCache = true;
        private boolean diskCache = true;

        private int defaultImageResId = 0;
        private int errorImageResId = 0;

        /**
         * A ratio set alongside this overrides the height, since build() recomputes height
         * whenever ratio is non-zero.
         */
        public Builder resize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder ratio(float ratio) {
            this.ratio = ratio;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        /**
         * 通过宽高比来设定显示比例，比如 ratio(2,1)
         *
         * @param widthRatio
         * @param heightRatio
         * @return
         */
        public Builder ratio(float widthRatio, float heightRatio) {
            // ratio(2,1) stores 2.0. A heightRatio of 0 gives Infinity (or NaN if both are 0);
            // both pass the < 0 check in build() and end up as height 0.
            this.ratio = widthRatio / heightRatio;
            return this;
        }

        public Builder memoryCache(boolean memoryCache) {
            this.memoryCache = memoryCache;
            return this;
        }

        public Builder diskCache(boolean diskCache) {
            this.diskCache = diskCache;
            return this;
        }

        public Builder cache(boolean cache) {
            memoryCache(cache);
            diskCache(cache);
            return this;
        }

        public Builder scaleType(ImageView.ScaleType scaleType) {
            this.cropType = scaleType;
            return this;
        }

        public Builder defaultImage(@DrawableRes int resId) {
            this.defaultImageResId = resId;
            return this;
        }

        public Builder errorImage(@DrawableRes int resId) {
            this.errorImageResId = resId;
            return this;
        }

        public ImageDisplayOptions build() {

            if (width < 0) {
                throw new IllegalArgumentException("width < 0");
            }

            if (height < 0) {
                throw new IllegalArgumentException("height < 0");
            }

            if (ratio < 0) {
                throw new IllegalArgumentException("ratio < 0");
            }

            if (ratio != 0) {
                // The cast truncates: width 300 with ratio 2 gives 150, and width 100 with ratio 3
                // gives 33. With width left at 0, height becomes 0.
                height = (int) (width / ratio);
            }

            // 0 means unset, so the returned options always carry a non-zero drawable id for both
            // states.
            if(defaultImageResId == 0){
                defaultImageResId=R.drawable.city_place_holder;
            }

            if(errorImageResId == 0){
                errorImageResId=R.drawable.city_place_holder;
            }

            ImageDisplayOptions options = new ImageDisplayOptions();
            options.cropType = cropType;
            options.diskCache = diskCache;
            options.memoryCache = memoryCache;
            options.width = width;
            options.height = height;

            options.defaultImageResId = defaultImageResId;
            options.errorImageResId = errorImageResId;

            return options;
        }
    }
}
