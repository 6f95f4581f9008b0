/*
 * Stores one list of T as a Gson JSON string under a single key of the "SP_HISTORY" preferences.
 * getList rebuilds the list, saveList overwrites it, and clearHistory writes an empty string,
 * which getList then reports as nothing stored.
 */
package com.prirolio.baseres.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvenor.utils.SPUtils;
import com.selvenor.utils.StringUtils;

import java.util.List;

/**
 * Search history kept as one JSON list in shared preferences; saveList replaces the whole list.
 */
public class HistoryManager<T> {
    private static final String HISTORY_KEY = "SP_KEY_HISTORY";

    private SPUtils spUtils;
    private Gson gson = new Gson();

    public HistoryManager(Context context) {
        spUtils = new SPUtils("SP_HISTORY");
    }

    /**
     * Null while nothing is stored.
     */
    public List<T> getList(Class<T> clazz) {
        String json = spUtils.getString(HISTORY_KEY, "");
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        // getParameterized builds the type List<clazz>, so elements come back as instances of
        // clazz rather than as generic maps.
        return gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }

    public void saveList(List<T> list) {
        spUtils.put(HISTORY_KEY, gson.toJson(list));
    }

    public void clearHistory() {
        spUtils.put(HISTORY_KEY, "");
    }
}
