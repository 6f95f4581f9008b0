/*
 * Lazily created singleton over an ACache disk cache that stores JSON strings under fixed keys and
 * turns some of them back into beans with Gson. Province lists, evaluation tags, group-type lists
 * and gift lists are stored with a one-day lifetime; the chosen place and city id are stored with
 * no lifetime. The has methods test whether a key currently holds a non-empty string, so callers
 * can decide whether to fetch a list from the server again before reading it.
 */
package com.prirolio.baseres.manager;

import com.selvenor.utils.ACache;
import com.selvenor.utils.InitUtil;
import com.selvenor.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirolio.baseres.bean.AreaBean;
import com.prirolio.baseres.bean.ProvinceBean;

import java.util.List;

public class CacheManager {
    /**
     * Declared volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile CacheManager cacheManager;
    private ACache aCache;
    private Gson gson;

    private static final String PLACE_CACHE_KEY = "PLACE_CACHE_KEY";
    private static final String GROUP_TYPE_CACHE_KEY = "GROUP_TYPE_CACHE_KEY";
    private static final String GIFT_LIST_CACHE_KEY = "GIFT_LIST_CACHE_KEY";
    private static final String CITY_ID_CACHE_KEY = "CITY_ID_CACHE_KEY";

    public static CacheManager getInstance() {
        if (cacheManager == null) {
            synchronized (CacheManager.class) {
                if (cacheManager == null) {
                    cacheManager = new CacheManager();
                }
            }
        }
        return cacheManager;
    }

    private CacheManager() {
        aCache = ACache.get(InitUtil.getContext());
        gson = new Gson();
    }

    public void saveCitySelect(String json) {
        // 24 * 60 * 60 = 86400 seconds, so the province list expires one day after it is saved.
        aCache.put("PROVINCE_KEY", json, 24 * 60 * 60);
    }

    public List<ProvinceBean> getCitySelect() {
        String json = aCache.getAsString("PROVINCE_KEY");
        // The TypeToken keeps the ProvinceBean element type that a plain class literal would lose
        // to erasure. When nothing is cached, Gson returns null for the null string.
        return new Gson().fromJson(json, new TypeToken<List<ProvinceBean>>() {
        }.getType());
    }

    public void savePlace(AreaBean areaBean){
        String json = gson.toJson(areaBean);
        aCache.put(PLACE_CACHE_KEY,json);
    }

    public AreaBean getPlace(){
        String json = aCache.getAsString(PLACE_CACHE_KEY);
        // Mirror of savePlace: the bean is read back from the JSON written there, or null if none
        // was saved.
        return gson.fromJson(json,new TypeToken<AreaBean>() {}.getType());
    }

    private static final String EVALUATE_TAG_KEY = "EVALUATE_TAG_KEY";

    public boolean hasEvaluateTag(){
        return !StringUtils.isEmpty(aCache.getAsString(EVALUATE_TAG_KEY));
    }

    /**
     * 保存评价标签
     */
    public void saveEvaluateTag(String json){
        // The tags are saved for one day (86400 seconds), after which hasEvaluateTag reports false
        // and the caller can reload them.
        aCache.put(EVALUATE_TAG_KEY,json,24 * 60 * 60);
    }

    public List<List<String>> getEvaluateTag(){
        String json = aCache.getAsString(EVALUATE_TAG_KEY);
        // The stored JSON is an array of string arrays, so [["a","b"],["c"]] becomes two inner
        // lists.
        return gson.fromJson(json, new TypeToken<List<List<String>>>() {
        }.getType());
    }

    /**
     * 保存城市id，选择城市时使用
     */
    public void saveCityID(String cityID){
        // Saved without a lifetime, unlike the lists, so the selected city id lasts until it is
        // overwritten.
        aCache.put(CITY_ID_CACHE_KEY,cityID);
    }

    /**
     * 获取城市id，选择城市时使用
     */
    public String getCityID(){
        return aCache.getAsString(CITY_ID_CACHE_KEY);
    }

    /**
     * 是否有群分类列表
     */
    public boolean hasGroupTypeTag(){
        return !StringUtils.isEmpty(aCache.getAsString(GROUP_TYPE_CACHE_KEY));
    }

    /**
     * 保存群分类列表
     */
    public void saveGroupTypeTag(String json){
        aCache.put(GROUP_TYPE_CACHE_KEY,json,24 * 60 * 60);
    }

    public String getGroupTypeTag(){
        // Returned as the raw JSON string; parsing is left to the caller.
        return aCache.getAsString(GROUP_TYPE_CACHE_KEY);
    }

    /**
     * 是否有送礼列表
     */
    public boolean hasGiftList(){
        return !StringUtils.isEmpty(aCache.getAsString(GIFT_LIST_CACHE_KEY));
    }

    /**
     * 保存送礼列表
     */
    public void saveGiftList(String json){
        // Same one-day lifetime as the other lists, so hasGiftList turns false once a day has
        // passed since saving.
        aCache.put(GIFT_LIST_CACHE_KEY,json,24 * 60 * 60);
    }
    /**
     * 获取送礼列表
     */
    public String getGiftList(){
        // Raw JSON as saved by saveGiftList; parsing is left to the caller.
        return aCache.getAsString(GIFT_LIST_CACHE_KEY);
    }
}
