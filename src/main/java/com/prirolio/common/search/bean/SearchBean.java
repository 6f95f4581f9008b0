/*
 * Holds one search result, with its id, name, address, background image and like and comment
 * counts, exposed through getters only.
 */
package com.prirolio.common.search.bean;

/**
 * A bar found by the search (v1/search).
 */
public class SearchBean {
    private String id;
    private String name;
    private String address;
    private String backgroundImage;
    private int likeNumber;
    private int commentNumber;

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

    public int getLikeNumber() {
        return likeNumber;
    }

    public int getCommentNumber() {
        return commentNumber;
    }
}
