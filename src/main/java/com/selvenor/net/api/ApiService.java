package com.selvenor.net.api;

import com.google.gson.JsonObject;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;
import rx.Observable;

/**
 * Retrofit service of the app's server. Every call answers the envelope {code, message, data};
 * doGetOriginal answers a foreign server's body as it is.
 */
public interface ApiService {
    @GET
    Observable<JsonObject> doGet(@Url String url, @QueryMap Map<String, String> params);

    @POST
    Observable<JsonObject> doPost(@Url String url, @Body RequestBody body);

    @PUT
    Observable<JsonObject> doPut(@Url String url, @Body RequestBody body);

    @DELETE
    Observable<JsonObject> doDelete(@Url String url);

    @GET
    Observable<Object> doGetOriginal(@Url String url, @QueryMap Map<String, String> params);

    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);
}
