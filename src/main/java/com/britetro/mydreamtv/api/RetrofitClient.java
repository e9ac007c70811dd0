/*
 * Builds and holds one shared Retrofit instance for PlayerApi, using an OkHttp client with logging
 * and 60-second timeouts and a lenient Gson that handles String values through StringAdapter.
 * getRetrofit creates the instance lazily on first use. setBaseUrl rebuilds it at once with the
 * new address, so services created earlier keep the old URL and must be created again from
 * getRetrofit.
 */
package com.britetro.mydreamtv.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.britetro.mydreamtv.utils.StringAdapter;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    /**
     * Read only when a Retrofit instance is built, so assigning it directly without setBaseUrl
     * does not change an instance that already exists.
     */
    public static String baseUrl = "http://iptv.example:8080/";
    private static Retrofit retrofit;
    private static OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
    /**
     * BODY level logs full request and response bodies along with their headers.
     */
    private static HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);

    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            clientBuilder.addInterceptor(loggingInterceptor)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS);

            // Lenient parsing accepts loosely formed JSON, and serializeNulls keeps null fields
            // when writing.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(String.class, new StringAdapter())
                    .serializeNulls()
                    .setLenient()
                    .create();

            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(clientBuilder.build())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * Retrofit requires the new base URL to end with "/", or building throws
     * IllegalArgumentException.
     */
    public static void setBaseUrl(String newBaseUrl) {
        baseUrl = newBaseUrl;

        // Re-create retrofit instance with new base url
        clientBuilder.addInterceptor(loggingInterceptor)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS);

        Gson gson = new GsonBuilder()
                .registerTypeAdapter(String.class, new StringAdapter())
                .serializeNulls()
                .setLenient()
                .create();

        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(clientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
