/*
 * Gson fills this read-only station entry by reflection, and it is read only through getters. The
 * JSON key background_image is renamed to backgroundImage; the other keys match the field names.
 */
package com.prirolio.user.registration.consultant;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * One bar of the station list (v1/stations) offered to pick from.
 */
@Keep
public class BarListBean {
    private String id;
    private String name;
    private String address;
    @SerializedName("background_image")
    private String backgroundImage;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }
}
