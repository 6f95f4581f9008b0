package com.prirolio.bar.list.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * An entry of v1/home's "commend_station_list". No field of it is read yet.
 */
@Keep
public class RecommendBarBean implements Serializable {
}
