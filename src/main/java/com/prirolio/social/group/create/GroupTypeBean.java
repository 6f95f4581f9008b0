/*
 * Gson model for one category, holding its name in first and its tag names in second, plus
 * isExpan, an expansion flag toggled by GroupTypeAdapter.
 */
package com.prirolio.social.group.create;

import android.support.annotation.Keep;

import java.util.List;

/**
 * Keeps the fields from being shrunk away, so Gson's reflection can still find them.
 */
@Keep
public class GroupTypeBean {
    private String first;
    private List<String> second;
    private boolean isExpan = false;

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public boolean isExpan() {
        return isExpan;
    }

    public void setExpan(boolean expan) {
        isExpan = expan;
    }

    public List<String> getSecond() {
        return second;
    }

    public void setSecond(List<String> second) {
        this.second = second;
    }
}
