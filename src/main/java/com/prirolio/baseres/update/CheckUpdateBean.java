package com.prirolio.baseres.update;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Latest version as v1/version sends it. isForceUpdate is an int flag: 1 forces the update.
 * size is the apk size in bytes.
 */
@Keep
public class CheckUpdateBean {

    @SerializedName("version_code")
    private int versionCode;
    @SerializedName("version_name")
    private String versionName;
    private String desc;
    @SerializedName("is_force_update")
    private int isForceUpdate;
    @SerializedName("download_url")
    private String downloadUrl;
    private long size;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDesc() {
        return desc;
    }

    public int getIsForceUpdate() {
        return isForceUpdate;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public long getSize() {
        return size;
    }
}
