/*
 * Stand-in for the NetEase NOS upload SDK (not served here): where an upload goes (bucket, object
 * name), its content type and its upload token, which WanAccelerator reads to store the upload.
 */
package com.netease.cloud.nos.android.core;

public class WanNOSObject {
    private String nosBucketName;
    private String nosObjectName;
    private String contentType;
    private String uploadToken;

    public void setNosBucketName(String nosBucketName) {
        this.nosBucketName = nosBucketName;
    }

    public void setNosObjectName(String nosObjectName) {
        this.nosObjectName = nosObjectName;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setUploadToken(String uploadToken) {
        this.uploadToken = uploadToken;
    }

    String getNosBucketName() {
        return nosBucketName;
    }

    String getNosObjectName() {
        return nosObjectName;
    }

    String getContentType() {
        return contentType;
    }

    String getUploadToken() {
        return uploadToken;
    }
}
