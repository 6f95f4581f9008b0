package com.prirolio.home.city;

import android.support.annotation.Keep;

import com.prirolio.baseres.ui.contact.ContactBean;

/**
 * One city of v1/cities/list. The header letter comes from the pinyin of its name (ContactBean),
 * so the list sorts and groups by it.
 */
@Keep
public class CityBean extends ContactBean {

    private String id;
    private String name;

    @Override
    protected String setSortName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
