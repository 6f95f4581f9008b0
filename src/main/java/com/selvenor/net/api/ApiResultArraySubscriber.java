package com.selvenor.net.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.selvenor.net.HttpResultSubscriber;

/**
 * Like ApiResultSubscriber, for answers whose data is a list; a missing list comes as an empty
 * array.
 */
public abstract class ApiResultArraySubscriber extends HttpResultSubscriber<Object> {

    @Override
    public void onNext(Object object) {
        JsonElement element = new Gson().toJsonTree(object);
        onResponse(element.isJsonArray() ? element.getAsJsonArray() : new JsonArray());
    }

    public abstract void onResponse(JsonArray jsonArray);
}
