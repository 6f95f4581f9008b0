package com.prirolio.bar.party.topic;

import android.support.annotation.Keep;

/**
 * A party topic of v1/party/theme-list and how hot it is.
 */
@Keep
public class TopicBean {
    private String text;
    private int hot;

    public String getText() {
        return text;
    }

    public int getHot() {
        return hot;
    }
}
