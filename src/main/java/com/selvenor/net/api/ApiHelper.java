/*
 * Every server call goes through one lazily created ApiService and one shared subscribe path that
 * checks the response envelope on an IO thread. The verb methods only choose the service call and
 * the body; the fromJson helpers then turn the delivered data element into beans or lists using
 * the same Gson. downLoadFile takes a separate path: it streams a body to disk and emits only
 * after the whole file is written.
 */
package com.selvenor.net.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.selvenor.net.HttpResultSubscriber;
import com.selvenor.net.download.DownloadProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Calls the app's server through ApiManager's service. The envelope {code, message, data} is
 * opened here: on code 200 the subscriber gets data on the main thread, any other code reaches its
 * onError as an ApiException.
 */
public class ApiHelper {
    /**
     * An envelope with no code key counts as success too.
     */
    private static final int SUCCESS_CODE = 200;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * A single default Gson serves request bodies and bean parsing alike.
     */
    private static final Gson gson = new Gson();

    private static ApiService service;

    /**
     * The method is synchronized so that concurrent first calls build only one service.
     */
    private static synchronized ApiService service() {
        if (service == null) {
            service = ApiManager.getInstance().create(ApiService.class);
        }
        return service;
    }

    /**
     * The map runs on the IO thread, because subscribeOn is applied upstream of observeOn. Only
     * the subscriber's callbacks are moved to the main thread.
     */
    private static Subscription subscribe(Observable<JsonObject> observable, HttpResultSubscriber<Object> subscriber) {
        return observable.map(new Func1<JsonObject, Object>() {
            @Override
            public Object call(JsonObject result) {
                // For example, {"code":401,"message":"x"} raises ApiException(401, "x"), while
                // {"data":{...}} with no code passes through as a success.
                int code = result.has("code") ? result.get("code").getAsInt() : SUCCESS_CODE;
                if (code != SUCCESS_CODE) {
                    // The isJsonNull check is needed because getAsString on JSON null throws. A
                    // null or missing message becomes an empty string instead.
                    String message = result.has("message") && !result.get("message").isJsonNull()
                            ? result.get("message").getAsString() : "";
                    // An exception thrown inside map reaches the subscriber's onError, not the
                    // caller.
                    throw new ApiException(code, message);
                }
                // When the data key is missing, get returns null, so onNext receives null.
                return result.get("data");
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * A String is sent as raw JSON, so "{}" goes out as an empty object rather than a quoted
     * string. Any other object is serialized by Gson.
     */
    public static RequestBody CreateBody(Object body) {
        String json = body instanceof String ? (String) body : gson.toJson(body);
        return RequestBody.create(JSON, json);
    }

    /**
     * This variant discards the Subscription. Use doGetWithParams to keep a handle for
     * unsubscribing.
     */
    public static void doGet(String url, HttpResultSubscriber<Object> subscriber) {
        doGetWithParams(url, Collections.<String, String>emptyMap(), subscriber);
    }

    public static Subscription doGetWithParams(String url, Map<String, String> params, HttpResultSubscriber<Object> subscriber) {
        return subscribe(service().doGet(url, params), subscriber);
    }

    /**
     * Posts an empty JSON object as the body.
     */
    public static void doPost(String url, HttpResultSubscriber<Object> subscriber) {
        doPost(url, CreateBody("{}"), subscriber);
    }

    public static void doPost(String url, RequestBody body, HttpResultSubscriber<Object> subscriber) {
        subscribe(service().doPost(url, body), subscriber);
    }

    public static void doPut(String url, HttpResultSubscriber<Object> subscriber) {
        doPut(url, CreateBody("{}"), subscriber);
    }

    public static void doPut(String url, RequestBody body, HttpResultSubscriber<Object> subscriber) {
        subscribe(service().doPut(url, body), subscriber);
    }

    /**
     * DELETE sends no body.
     */
    public static void doDelete(String url, HttpResultSubscriber<Object> subscriber) {
        subscribe(service().doDelete(url), subscriber);
    }

    public static <T> List<T> fromJsonList(JsonElement json, Class<T> clazz) {
        // getParameterized builds the type List<clazz>, so the elements become clazz instances and
        // not Gson's generic maps.
        return gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }

    public static <T> T fromJsonBean(JsonElement json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    /**
     * Writes url's body into file, reporting progress to listener; the subscriber gets the
     * written file's stream, then onCompleted, on the main thread.
     */
    public static void downLoadFile(String url, final File file, final DownloadProgressListener listener, Subscriber<InputStream> subscriber) {
        service().download(url).map(new Func1<ResponseBody, InputStream>() {
            @Override
            public InputStream call(ResponseBody body) {
                try {
                    // contentLength is -1 when the server gives no length, and that value reaches
                    // the listener unchanged.
                    long count = body.contentLength();
                    long read = 0;
                    InputStream in = body.byteStream();
                    OutputStream out;
                    try {
                        out = new FileOutputStream(file);
                    } catch (IOException e) {
                        // Closes the response stream when the file cannot be opened, so it does
                        // not stay open while the error propagates.
                        in.close();
                        throw e;
                    }
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            read += n;
                            // This runs on the IO thread once per chunk with done false. The
                            // listener must switch threads itself before touching views.
                            listener.update(read, count, false);
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                    // Reports completion only after both streams have closed, using the final byte
                    // count.
                    listener.update(read, count, true);
                    // The subscriber receives a new stream over the written file and is
                    // responsible for closing it.
                    return new java.io.FileInputStream(file);
                } catch (IOException e) {
                    // Wrapping the IOException lets Rx deliver it to the subscriber's onError.
                    throw new RuntimeException(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
