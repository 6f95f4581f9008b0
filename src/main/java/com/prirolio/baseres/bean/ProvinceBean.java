package com.prirolio.baseres.bean;

import android.support.annotation.Keep;

import java.util.List;

/**
 * Province, its cities and their areas, as the city picker lists them. CacheManager keeps the
 * list for a day (saveCitySelect/getCitySelect).
 */
@Keep
public class ProvinceBean {

    private String name;
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public List<CityBean> getCity() {
        return city;
    }

    /** The picker shows an option by its toString(): the name. */
    @Override
    public String toString() {
        return name;
    }

    @Keep
    public static class CityBean {
        private String id;
        private String name;
        private List<AreaBean> area;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<AreaBean> getArea() {
            return area;
        }

        /** The picker shows an option by its toString(): the name. */
        @Override
        public String toString() {
            return name;
        }
    }

    @Keep
    public static class AreaBean {
        private String id;
        private String name;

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

        /** The picker shows an option by its toString(): the name. */
        @Override
        public String toString() {
            return name;
        }
    }
}
