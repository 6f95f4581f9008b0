/*
 * Loads data for the search screen and converts JSON arrays into beans with Gson before passing
 * them to the view. Hot tags come from ACache when present; otherwise they are fetched from
 * v1/tags, shown, and then cached. Station results come from v1/stations filtered by the stored
 * searchText. loadData results replace the list and loadMore results are appended as a page.
 * setSearchText must come before loadData or loadMore, because both send whatever keyword is
 * stored.
 */
package com.prirolio.common.search;

import android.content.Context;

import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultArraySubscriber;
import com.selvenor.utils.ACache;
import com.selvenor.utils.InitUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.prirolio.baseres.base.MVPBasePresenter;
import com.prirolio.common.search.bean.SearchBean;
import com.prirolio.common.search.bean.TagBean;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

class SearchPresenter extends MVPBasePresenter<SearchContract.SearchView<List<SearchBean>>> implements SearchContract.SearchPresenter {

    private ACache aCache; // 缓存
    private static final String HOT_TAG_KEY = "HOT_TAG_JSON_ARRAY_KEY";// 热门搜索标签的缓存key
    private WeakReference<Context> weakReference;
    private String searchText;

    SearchPresenter(Context context) {
        // The cache is opened on the context from InitUtil, not on the context passed to this
        // constructor.
        aCache = ACache.get(InitUtil.getContext());
        weakReference = new WeakReference<>(context);
    }

    @Override
    public void loadHotTag() {
        // 先从缓存里取出热门标签
        JSONArray tagArray = aCache.getAsJSONArray(HOT_TAG_KEY);
        // A tag list is put into the cache without a lifetime, so once cached, later calls read it
        // and the network is not asked again.
        if (tagArray != null) {
            List<TagBean> tabList = new Gson().fromJson(tagArray.toString(), new TypeToken<List<TagBean>>() {
            }.getType());
            getView().showHotTag(tabList);
        } else {
            // 没有缓存就先请求
            ApiHelper.doGet("v1/tags", new ApiResultArraySubscriber() {
                @Override
                public void onResponse(JsonArray jsonArray) {
                    List<TagBean> tabList = new Gson().fromJson(jsonArray, new TypeToken<List<TagBean>>() {
                    }.getType());
                    // The tags are shown before caching, so a failed conversion below still leaves
                    // them on screen.
                    getView().showHotTag(tabList);
                    try {
                        // The Gson array is rebuilt as an org.json JSONArray by a string round
                        // trip, because that is the type the cache stores and returns.
                        JSONArray tagArray = new JSONArray(jsonArray.toString());
                        aCache.put(HOT_TAG_KEY, tagArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void loadData() {
        Map<String, String> params = new HashMap<>();
        // Sends whatever keyword was set last; if none was set, the value is null.
        params.put("name", searchText);
        ApiHelper.doGetWithParams("v1/stations", params, new ApiResultArraySubscriber() {
            @Override
            public void onResponse(JsonArray jsonArray) {
                List<SearchBean> list = new Gson().fromJson(jsonArray, new TypeToken<List<SearchBean>>() {
                }.getType());
                getView().showData(list);
            }
        });
    }

    @Override
    public void loadMore(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("name", searchText);
        // The params map holds only strings, so page 2 is sent as "2".
        params.put("page", page + "");
        ApiHelper.doGetWithParams("v1/stations", params, new ApiResultArraySubscriber() {
            @Override
            public void onResponse(JsonArray jsonArray) {
                List<SearchBean> list = new Gson().fromJson(jsonArray, new TypeToken<List<SearchBean>>() {
                }.getType());
                getView().showMoreData(list);
            }
        });
    }

    void setSearchText(String keyword) {
        this.searchText = keyword;
    }
}
