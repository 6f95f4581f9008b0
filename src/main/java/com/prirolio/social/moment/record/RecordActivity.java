/*
 * Opens the system video camera from initEvent, waits for that one result and then finishes
 * itself. On success, the content uri the camera returns is streamed into a new file under the
 * "video" cache directory, named after the current time in milliseconds. The path is returned only
 * after the copy completes. A failed copy shows a short toast and returns RESULT_CANCELED, the
 * same as a cancel.
 */
package com.prirolio.social.moment.record;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvenor.utils.CacheUtil;
import com.selvenor.utils.ToastUtil;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.social.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Records a video for a moment with the system camera. The video is copied into the app's cache
 * and handed back with RESULT_OK: "path" is the file and "type" is "VIDEO", the values the publish
 * screen takes. Cancelling returns RESULT_CANCELED.
 */
@Route(path = "/social/Record")
public class RecordActivity extends BaseActivity {

    /**
     * onActivityResult ignores any result carrying another request code.
     */
    private static final int RECORD_REQUEST_CODE = 1;

    @Override
    public void initEvent() {
        super.initEvent();
        // The camera app reads EXTRA_DURATION_LIMIT in seconds, so 10 caps a recording at ten
        // seconds.
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Same length limit as a picked video.
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
        startActivityForResult(intent, RECORD_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != RECORD_REQUEST_CODE) {
            return;
        }
        // A missing intent or uri is treated as a cancel, since there is nothing to copy.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The millisecond timestamp gives each recording its own name, so an earlier recording
            // in the cache directory is not overwritten.
            File file = new File(CacheUtil.getCacheDir(this, "video"), System.currentTimeMillis() + ".mp4");
            // try-with-resources closes both streams on success and on failure, before the catch
            // block returns.
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int count;
                // read returns -1 at the end of the stream. Each pass writes only the bytes just
                // read, so a short last read of 300 bytes writes 300, not 8192.
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            } catch (IOException e) {
                ToastUtil.showShortToastSafe("视频保存失败");
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("path", file.getAbsolutePath());
            bundle.putString("type", "VIDEO");
            Intent result = new Intent();
            result.putExtras(bundle);
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        // Reached by both the success and the cancel branch, so the activity never stays open once
        // the camera returns with this request code.
        finish();
    }

    @Override
    public int setLayout() {
        return R.layout.social_activity_record;
    }

    @Override
    public String getPageName() {
        return "拍摄视频";
    }
}
