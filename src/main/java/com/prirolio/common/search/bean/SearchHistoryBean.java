package com.prirolio.common.search.bean;

/**
 * One keyword of the search history.
 */
public class SearchHistoryBean {
    private String name;

    public SearchHistoryBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
