package com.prirolio.user.store;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * One picture or video of a caller's store (v1/caller/image-list, v1/caller/video-list). A video
 * has imageUrl (its still) and duration in milliseconds; url is the picture or video itself.
 * isCost is 0 until the viewer has paid costCoin for it. Parcelable so each pay page keeps it in
 * its arguments.
 */
@Keep
public class StoreBean implements Parcelable {
    private String id;
    private String url;
    @SerializedName("image_url")
    private String imageUrl;
    private String duration;
    @SerializedName("cost_coin")
    private int costCoin;
    @SerializedName("is_cost")
    private int isCost;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDuration() {
        return duration;
    }

    public int getCostCoin() {
        return costCoin;
    }

    public int getIsCost() {
        return isCost;
    }

    public void setIsCost(int isCost) {
        this.isCost = isCost;
    }

    protected StoreBean(Parcel in) {
        id = in.readString();
        url = in.readString();
        imageUrl = in.readString();
        duration = in.readString();
        costCoin = in.readInt();
        isCost = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(url);
        dest.writeString(imageUrl);
        dest.writeString(duration);
        dest.writeInt(costCoin);
        dest.writeInt(isCost);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StoreBean> CREATOR = new Creator<StoreBean>() {
        @Override
        public StoreBean createFromParcel(Parcel in) {
            return new StoreBean(in);
        }

        @Override
        public StoreBean[] newArray(int size) {
            return new StoreBean[size];
        }
    };
}
