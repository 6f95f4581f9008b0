package com.prirolio.user.store;

import android.support.annotation.Keep;

/**
 * Body posted to v1/caller/media for an uploaded file: its type ("image" or "video"), url and, for
 * a video, its duration in milliseconds.
 */
@Keep
public class UploadStoreBean {
    private String type;
    private String url;
    private Long duration;

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
