/*
 * Carries a chosen city's id and name plus an event type saying which screen made the choice. All
 * three fields can be changed through setters after construction.
 */
package com.prirolio.baseres.event;

/**
 * @describe 城市选择
 */

public class CityChooseEvent {
    //首页选择城市
    public static final int EVENT_TYPE_CHOOSE_CITY_HOME = 1;
    public static final int EVENT_TYPE_CHOOSE_CITY_FOUND = 2;

    private String cityId;
    private String cityName;

    public CityChooseEvent(String cityId, String cityName) {
        // Uses event type 0, which equals neither EVENT_TYPE constant.
        this(cityId, cityName, 0);
    }

    public CityChooseEvent(String cityId, String cityName, int eventType) {
        this.cityId = cityId;
        this.cityName = cityName;
        this.eventType = eventType;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    private int eventType;
}
