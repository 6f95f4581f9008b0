package com.prirolio.common.search.bean;

/**
 * A hot search tag: type "web" carries a link in data, "station" a bar id.
 */
public class TagBean {
    private String name;
    private String type;
    private String data;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
