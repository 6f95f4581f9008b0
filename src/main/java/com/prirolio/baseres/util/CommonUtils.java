/*
 * Screenshots an activity's window, styles gender and role widgets, and gives a view a blurred,
 * tinted copy of the activity's content as its background. The blur runs as an AsyncTask in three
 * stages. onPreExecute copies the content view's drawing cache on the UI thread. doInBackground
 * shrinks and blurs that copy off the UI thread. onPostExecute releases the drawing cache and sets
 * the result on the container. The stages share the contentView and image fields. The activity and
 * container are held weakly, and each stage checks them before use.
 */
package com.prirolio.baseres.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvenor.utils.BitmapUtils;
import com.selvenor.utils.StringUtils;
import com.prirolio.baseres.R;
import com.wonderkiln.blurkit.BlurKit;

import java.lang.ref.WeakReference;
import java.util.List;

/*
 * 描   述:  公用方法类
 */
public class CommonUtils {

    /**
     * activity截屏
     */
    public static Bitmap screenShot(@NonNull Activity activity) {
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        // Measuring with UNSPECIFIED lets the decor view take its natural size, and layout then
        // places it at 0,0 with that size, so the drawing cache is built at full content size.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        // The returned bitmap is the view's own drawing cache and is not copied here.
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    /**
     * 添加性别布局
     */
    public static void setSexLayout(String sex, LinearLayout llSex, ImageView ivSex) {
        // Any value other than "male" falls to the female styling.
        if(StringUtils.equals(sex, "male")) {
            llSex.setBackgroundResource(R.drawable.shape_male);
            ivSex.setImageResource(R.drawable.icon_sex_male);
        } else {
            llSex.setBackgroundResource(R.drawable.shape_female);
            ivSex.setImageResource(R.drawable.icon_sex_female);
        }
    }


    /**
     * 添加角色布局
     */
    public static void setRoleLayout(List<String> roleList, TextView tvRole) {
        // A null or empty list leaves tvRole untouched, including its visibility.
        if(roleList != null && roleList.size() > 0) {
            // When both roles occur, the later one in list order sets the final text, e.g.
            // ["PARTNER","ADVISER"] shows the adviser string.
            for(String role : roleList) {
                if(StringUtils.equals(role, "ADVISER")) {
                    tvRole.setVisibility(View.VISIBLE);
                    tvRole.setText(tvRole.getContext().getString(R.string.adviser));
                }
                if(StringUtils.equals(role, "PARTNER")) {
                    tvRole.setVisibility(View.VISIBLE);
                    tvRole.setText(tvRole.getContext().getString(R.string.partner));
                }
            }
        }
    }

    /**
     * 设置activity毛玻璃背景
     */
    public static void setLoginBackground(Activity activity, View containerLayout) {
        // Returns at once; the background is applied later on the main thread in onPostExecute.
        new CacheBlurBehindTask(activity, containerLayout).execute();
    }

    /*
    * 描述:异步处理图片
    */
    static class CacheBlurBehindTask extends AsyncTask<Void, Void, BitmapDrawable> {
        private WeakReference<Activity> activityWeakReference;
        private WeakReference<View> viewWeakReference;
        /**
         * Set in onPreExecute to the content area, or to the decor view when no content view is
         * found, and released again in onPostExecute.
         */
        private View contentView;
        /**
         * A full-size copy of the cache, made on the UI thread; it stays null if the activity was
         * gone or the copy threw.
         */
        private Bitmap image;

        /**
         * constructor
         */
        public CacheBlurBehindTask(Activity activity, View containerLayout) {
            this.activityWeakReference = new WeakReference<>(activity);
            this.viewWeakReference = new WeakReference<>(containerLayout);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (activityWeakReference.get() != null) {
                // android.R.id.content is preferred so the window decoration is left out of the
                // blurred image.
                contentView = activityWeakReference.get().getWindow().getDecorView();
                View tempView = contentView.findViewById(android.R.id.content);
                if (tempView != null) {
                    contentView = tempView;
                }

                try {
                    contentView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
                    contentView.setDrawingCacheEnabled(true);
                    contentView.buildDrawingCache();
                    // The copy keeps the pixels after the cache is destroyed in onPostExecute; any
                    // exception here leaves image null, so doInBackground returns null.
                    image = contentView.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
                } catch (Exception e) {

                }

            }
        }

        @Override
        protected BitmapDrawable doInBackground(Void... params) {
            if (activityWeakReference.get() != null && image != null) {
                // Each side is cut to a third before blurring, e.g. 1080x1920 becomes 360x640, a
                // ninth of the pixels.
                Bitmap bitmap = Bitmap.createScaledBitmap(image, image.getWidth() / 3,
                    image.getHeight() / 3, false);
                // Only the scaled bitmap is used after this, so the full-size copy is recycled.
                image.recycle();

                // 模糊后覆盖灰色 dd2B282E
                BitmapDrawable drawable = new BitmapDrawable(activityWeakReference.get().getResources(),
                    BitmapUtils.coverColor(BlurKit.getInstance().blur(bitmap, 20), Color.parseColor("#dd2B282E")));

                return drawable;
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(BitmapDrawable result) {
            super.onPostExecute(result);
            // Runs whether or not a drawable was produced, undoing the cache set up in
            // onPreExecute.
            contentView.destroyDrawingCache();
            contentView.setDrawingCacheEnabled(false);
            // A collected container or a null result leaves the background as it was.
            if (viewWeakReference.get() != null && result != null) {
                viewWeakReference.get().setBackground(result);
            }
        }
    }
}
