/*
 * Downloads an image by URL through Glide as encoded bytes and writes them to a file under
 * CacheUtil's image cache directory, reporting the outcome to an OnSaveImageListener. savePicture
 * shows a non-cancelable progress dialog, stores the listener in a field and starts the load.
 * Glide's callback then either calls saveFileToSD or reports failure itself. The dialog and
 * listener are shared fields, and each path that ends the save dismisses the dialog.
 */
package com.selvenor.image;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.selvenor.utils.CacheUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class GlideHelper {
    private ProgressDialog dialog;
    private OnSaveImageListener onSaveImageListener;

    /**
     * The dialog cannot be dismissed by the user; it closes only in onLoadFailed or in
     * saveFileToSD's finally block.
     */
    public void savePicture(final Context context, final String fileName, String url, OnSaveImageListener onSaveImageListener) {
        dialog = new ProgressDialog(context);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        this.onSaveImageListener = onSaveImageListener;
        Glide.with(context).load(url).asBitmap().toBytes().into(new SimpleTarget<byte[]>() {
            @Override
            public void onResourceReady(byte[] bytes, GlideAnimation<? super byte[]> glideAnimation) {
                try {
                    // An unchecked exception from saving lands here without reaching the listener,
                    // but saveFileToSD's finally block has already dismissed the dialog.
                    saveFileToSD(context, fileName, bytes);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                if (GlideHelper.this.onSaveImageListener != null) {
                    GlideHelper.this.onSaveImageListener.onSave(false, "");
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

    }

    private void saveFileToSD(Context context, String filename, byte[] bytes) {

        try {
            // When storage is not mounted nothing is written, and the listener gets false with an
            // empty path.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                File dir = CacheUtil.getImageCacheDir(context);

                if (!dir.exists()) {
                    dir.mkdirs();
                }

                // For a file name a.jpg this gives the directory's absolute path plus /a.jpg, and
                // that full path is what the listener receives on success.
                String filePath = dir.getAbsolutePath() + "/" + filename;

                FileOutputStream fos = new FileOutputStream(filePath);

                try {
                    fos.write(bytes);
                } finally {
                    fos.close();
                }
                if (onSaveImageListener != null) {
                    onSaveImageListener.onSave(true, filePath);
                }

            } else {
                if (onSaveImageListener != null) {
                    onSaveImageListener.onSave(false, "");
                }
            }


        } catch (IOException e) {
            e.printStackTrace();
            if (onSaveImageListener != null) {
                onSaveImageListener.onSave(false, "");
            }

        } finally {

            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * 自定义保存结果监听器
     */
    public interface OnSaveImageListener {
        void onSave(boolean isSuccess, String path);
    }
}
