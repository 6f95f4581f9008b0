/*
 * Stand-in for the PictureSelector library (not served here): starts a pick through the system's
 * picker (see PictureSelectionModel) and turns the picker's answer, one Uri or several, into
 * LocalMedia: content Uris are read through the ContentResolver (copied into the cache when they
 * have no file), images get their size and, when asked, a compressed (and cropped) JPEG copy,
 * videos their duration and size.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    /** The longest side of a compressed image. */
    private static final int COMPRESS_MAX_SIDE = 1280;
    private static final int COMPRESS_QUALITY = 80;

    private static Context appContext;
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        appContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    /**
     * Unlike the library, which opens its own gallery screen, the options returned here start the
     * system's content picker when forResult is called.
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    /**
     * The media chosen in the picker, at most maxSelectNum of them; items that cannot be read
     * are left out.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // The library reads the selection list that its own screen put into the result Intent's
        // extras. Here the list is rebuilt from the picker's Uris, using the options of the last
        // forResult, which are kept in a static field.
        PictureSelectionModel request = PictureSelectionModel.lastRequest;
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        int max = request != null ? request.maxSelectNum : uris.size();
        List<LocalMedia> result = new ArrayList<>();
        for (int i = 0; i < uris.size() && result.size() < max; i++) {
            LocalMedia media = readMedia(uris.get(i), request);
            if (media != null) {
                result.add(media);
            }
        }
        return result;
    }

    private static LocalMedia readMedia(Uri uri, PictureSelectionModel request) {
        if (uri == null) {
            return null;
        }
        String path = filePath(uri);
        if (path == null) {
            return null;
        }
        if (isVideo(uri, path, request)) {
            long duration = 0;
            int width = 0;
            int height = 0;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                width = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                height = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            } catch (RuntimeException e) {
                // Not a readable video: it is still handed on, without duration and size.
            } finally {
                try {
                    retriever.release();
                } catch (Exception e) {
                    // Nothing was opened.
                }
            }
            return new LocalMedia(path, duration, width, height);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        LocalMedia media = new LocalMedia(path, 0, Math.max(bounds.outWidth, 0), Math.max(bounds.outHeight, 0));
        if (request != null && request.compress) {
            media.setCompressPath(compress(path, bounds, request));
        }
        return media;
    }

    private static long parse(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean isVideo(Uri uri, String path, PictureSelectionModel request) {
        if (request != null && request.mimeType != PictureMimeType.ofAll()) {
            return request.mimeType == PictureMimeType.ofVideo();
        }
        String type = null;
        if (appContext != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            type = appContext.getContentResolver().getType(uri);
        }
        if (type == null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    MimeTypeMap.getFileExtensionFromUrl(path).toLowerCase());
        }
        return type != null && type.startsWith("video/");
    }

    /**
     * The file behind a file: Uri or a content: Uri; a content Uri without a readable file is
     * copied into the pick cache.
     */
    private static String filePath(Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        if (appContext == null) {
            return null;
        }
        ContentResolver resolver = appContext.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (RuntimeException e) {
            // The provider has no DATA column: the content is copied below.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        File copy = new File(PictureFileUtils.getCacheDir(appContext),
                "pick_" + System.nanoTime() + (extension != null ? "." + extension : ""));
        InputStream in = null;
        OutputStream out = null;
        try {
            in = resolver.openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(copy);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return copy.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            close(in);
            close(out);
        }
    }

    /**
     * Writes a JPEG copy no longer than COMPRESS_MAX_SIDE on its longest side, cut to the middle
     * part of the requested proportions when crop is on. The original path is returned when the
     * image cannot be decoded or written.
     */
    private static String compress(String path, BitmapFactory.Options bounds, PictureSelectionModel request) {
        if (appContext == null) {
            return path;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= COMPRESS_MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        if (request.enableCrop && request.aspectRatioX > 0 && request.aspectRatioY > 0) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int cropWidth = Math.min(width, height * request.aspectRatioX / request.aspectRatioY);
            int cropHeight = Math.min(height, width * request.aspectRatioY / request.aspectRatioX);
            if (cropWidth > 0 && cropHeight > 0) {
                bitmap = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2,
                        cropWidth, cropHeight);
            }
        }
        float scale = (float) COMPRESS_MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        File file = new File(PictureFileUtils.getCacheDir(appContext), "compress_" + System.nanoTime() + ".jpg");
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return path;
        } finally {
            close(out);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // Already closed.
            }
        }
    }
}
