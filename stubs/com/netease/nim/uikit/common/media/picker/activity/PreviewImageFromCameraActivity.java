/*
 * Stand-in for the NetEase IM UI kit (not served here): shows the photo just taken ("ImageFilePath")
 * with 发送 (result RESULT_SEND, with the paths it got) and 重拍 (result RESULT_RETAKE; the scaled
 * copy is deleted).
 */
package com.netease.nim.uikit.common.media.picker.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.util.file.AttachmentStore;

public class PreviewImageFromCameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_preview_image_from_camera);
        final String imagePath = getIntent().getStringExtra("ImageFilePath");
        final String origPath = getIntent().getStringExtra("OrigImageFilePath");
        ((ImageView) findViewById(R.id.nim_preview_image)).setImageBitmap(BitmapFactory.decodeFile(imagePath));
        findViewById(R.id.nim_preview_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent result = new Intent();
                result.putExtra("RESULT_SEND", true);
                result.putExtra("ImageFilePath", imagePath);
                result.putExtra("OrigImageFilePath", origPath);
                setResult(RESULT_OK, result);
                finish();
            }
        });
        findViewById(R.id.nim_preview_retake).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AttachmentStore.delete(imagePath);
                Intent result = new Intent();
                result.putExtra("RESULT_RETAKE", true);
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }
}
