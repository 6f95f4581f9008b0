/*
 * Stand-in for the NetEase IM UI kit (not served here; the camera is a device): takes a photo with
 * the system camera and writes it to the given path; the result carries "file_path" and
 * "from_local" (false). The album, multi-select, original and crop options of the kit's picker are
 * not offered (nor is "from" read): callers take photos only.
 */
package com.netease.nim.uikit.common.media.picker.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PickImageActivity extends Activity {

    private static final String EXTRA_FILE_PATH = "file_path";
    private static final int REQUEST_CAMERA = 1;

    public static void start(Activity activity, int requestCode, int from, String outPath) {
        start(activity, requestCode, from, outPath, false, 1, false, false, 0, 0);
    }

    public static void start(Activity activity, int requestCode, int from, String outPath, boolean multiSelect, int maxCount,
                             boolean supportOriginal, boolean crop, int outputX, int outputY) {
        Intent intent = new Intent(activity, PickImageActivity.class);
        intent.putExtra(EXTRA_FILE_PATH, outPath);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = getIntent().getStringExtra(EXTRA_FILE_PATH);
        Bitmap photo = data == null || data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && photo != null && save(photo, path)) {
            Intent result = new Intent();
            result.putExtra(EXTRA_FILE_PATH, path);
            result.putExtra("from_local", false);
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private static boolean save(Bitmap photo, String path) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }
}
