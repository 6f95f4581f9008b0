/*
 * Adapts HTTP subscribers to a Gson tree: each result is converted to a JsonElement for
 * onResponse, and errors also switch an optional list helper into its error state.
 */
package com.selvenor.net.api;

import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.HttpResultSubscriber;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

public abstract class ApiResultSubscriber extends HttpResultSubscriber<Object> {


    private RecyclerViewHelper helper;
    public ApiResultSubscriber() {

    }
    public ApiResultSubscriber(RecyclerViewHelper helper) {
        this.helper=helper;
    }


    @Override
    public void onNext(Object object) {
        onResponse(new Gson().toJsonTree(object));
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        // The helper is null when the no-argument constructor was used.
        if (helper!=null){
            helper.showError();
        }
    }
    public abstract void onResponse(JsonElement element);
}
