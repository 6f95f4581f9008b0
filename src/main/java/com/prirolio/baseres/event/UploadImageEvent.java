/*
 * Result of one image upload: the success flag and the resulting address, both fixed when the
 * event is built and never changed.
 */
package com.prirolio.baseres.event;

/**
 * @describe 图片上传结果
 */

public class UploadImageEvent {

    private boolean success;
    //上传后的地址，失败时为空
    private String url;

    public UploadImageEvent(boolean success, String url) {
        this.success = success;
        this.url = url;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getUrl() {
        return url;
    }
}
