/*
 * Builds the app's one Retrofit service on first request and hands the same object out afterwards.
 * Every call passes through an OkHttp interceptor that, when a system property names a server,
 * moves the request onto that server's scheme, host and port. Gson turns response bodies into
 * entity objects, and the RxJava adapter lets service methods return observables.
 */
package com.nordavel.glmusic.service;

import android.content.Context;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one RetrofitService of the app.
 */
public class RetrofitHelper {

    private static final String BASE_URL = "https://glmusic.example/api/";

    /**
     * Java system property with the origin of the server to use instead of the code's hosts, e.g.
     * http://127.0.0.1:8080. Each request keeps its path and query.
     */
    public static final String SERVER_PROPERTY = "glmusic.server";

    private static RetrofitHelper instance;
    private final RetrofitService mRetrofitService;

    public static synchronized RetrofitHelper getInstance(Context context) {
        // synchronized on the class, so two threads cannot both see null and build two clients.
        if (instance == null) {
            instance = new RetrofitHelper();
        }
        return instance;
    }

    private RetrofitHelper() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // Read on every request, so setting or clearing the property takes effect
                        // from the next call.
                        String server = System.getProperty(SERVER_PROPERTY);
                        if (server != null) {
                            HttpUrl origin = HttpUrl.get(server);
                            request = request.newBuilder().url(request.url().newBuilder()
                                    .scheme(origin.scheme()).host(origin.host()).port(origin.port())
                                    .build()).build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();
        mRetrofitService = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(RetrofitService.class);
    }

    public RetrofitService getServer() {
        return mRetrofitService;
    }
}
