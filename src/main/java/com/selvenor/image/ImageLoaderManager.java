/*
 * Serves as the process-wide entry point for image display: a lazily created singleton that checks
 * each request, then forwards it to one IImageLoader. Each public method maps onto one
 * IImageLoader method. It returns silently, without loading, when StringUtils.isSpace(url) holds
 * or the view is null.
 */
package com.selvenor.image;

import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.selvenor.utils.StringUtils;

/**
 * 加载图片管理类
 */
public class ImageLoaderManager {

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile ImageLoaderManager manager;
    /**
     * 在此设定框架
     */
    private IImageLoader imageLoader = new GlideImageLoader();

    public static ImageLoaderManager getInstance() {
        // The unlocked check skips synchronization once the instance exists. The second check
        // inside the lock stops two threads that both saw null from creating two instances.
        if (manager == null) {
            synchronized (ImageLoaderManager.class) {
                if (manager == null) {
                    manager = new ImageLoaderManager();
                }
            }
        }
        return manager;
    }

    private ImageLoaderManager() {

    }

    public void displayImage(String url, ImageView imageView) {
        if (StringUtils.isSpace(url) || imageView == null) {
            return;
        }
        imageLoader.displayImage(url, imageView);
    }

    public void displayImage(String url, ImageView imageView, ImageView.ScaleType scaleType) {
        if (StringUtils.isSpace(url) || imageView == null) {
            return;
        }
        imageLoader.displayImage(url, imageView, scaleType);
    }


    /**
     * @param url
     * @param imageView
     * @param holder    占位的图
     * @param scaleType
     */
    public void displayImage(String url, ImageView imageView, @DrawableRes int holder, final ImageView.ScaleType scaleType) {

        if (StringUtils.isSpace(url) || imageView == null) {
            return;
        }
        imageLoader.displayImage(url, imageView, holder, scaleType);
    }

    /**
     * 按配置项设置图片
     *
     * @param url
     * @param imageView
     * @param options
     */
    public void displayImage(String url, ImageView imageView, ImageDisplayOptions options) {

        if (StringUtils.isSpace(url) || imageView == null) {
            return;
        }
        // options is not checked here; it goes straight to the loader, whose parameter is marked
        // @NonNull.
        imageLoader.displayImageWithOptions(imageView, url, options);
    }


    /**
     * 设置图片模糊化
     *
     * @param url
     * @param imageView
     * @param radius
     */
    public void displayImageWithBlur(String url, ImageView imageView, int radius) {

        if (StringUtils.isSpace(url) || imageView == null) {
            return;
        }
        imageLoader.displayImageWithBlur(url, imageView, radius);
    }


}
