/*
 * Declares the image display operations so callers can show images without depending on one
 * library; ImageLoaderManager forwards every call to a single implementation.
 */
package com.selvenor.image;

import android.support.annotation.DrawableRes;
import android.widget.ImageView;

/**
 * 定义一个接口，让调用者自己决定使用哪种图片加载框架
 */
public interface IImageLoader {

    void displayImage(String url, ImageView imageView);

    void displayImage(String path, ImageView imageView, ImageView.ScaleType scaleType);

    void displayImage(String url, ImageView imageView, @DrawableRes int holder, ImageView.ScaleType scaleType);

    /**
     * 通过参数创建的对象设置图片
     *
     * @param imageView
     * @param url
     * @param options
     */
    void displayImageWithOptions(ImageView imageView, String url, ImageDisplayOptions options);

    /**
     * radius is passed through to the implementation's blur step.
     */
    void displayImageWithBlur(String url, ImageView imageView, int radius);

}
