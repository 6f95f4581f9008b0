package com.selvenor.net.api;

import com.selvenor.user.UserManager;
import com.selvenor.utils.StringUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client of the app's server. Its base URL is ApiConstants.BASE_URL unless the
 * system property {@value #BASE_URL_PROPERTY} points elsewhere (runs and tests use this machine).
 * A logged-in user's token goes with every request. Requests for Juhe's bank-card hosts (full URLs)
 * go to the base that the system property {@value #JUHE_BASE_URL_PROPERTY} gives, where it is set,
 * keeping their path and query.
 */
public class ApiManager {
    public static final String BASE_URL_PROPERTY = "api.base.url";
    public static final String JUHE_BASE_URL_PROPERTY = "juhe.base.url";
    private static volatile ApiManager instance;
    private final Retrofit retrofit;

    public static ApiManager getInstance() {
        if (instance == null) {
            synchronized (ApiManager.class) {
                if (instance == null) {
                    instance = new ApiManager();
                }
            }
        }
        return instance;
    }

    private ApiManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        HttpUrl juhe = request.url().host().endsWith("juhe.cn")
                                ? HttpUrl.parse(System.getProperty(JUHE_BASE_URL_PROPERTY, "")) : null;
                        if (juhe != null) {
                            request = request.newBuilder().url(request.url().newBuilder()
                                    .scheme(juhe.scheme()).host(juhe.host()).port(juhe.port()).build()).build();
                        }
                        String token = UserManager.getInstance().getToken();
                        if (!StringUtils.isSpace(token)) {
                            request = request.newBuilder().header("Authorization", token).build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, ApiConstants.BASE_URL))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
