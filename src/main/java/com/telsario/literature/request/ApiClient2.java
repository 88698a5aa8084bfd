/*
 * Holds one shared Retrofit instance, created on the first getInstance call, and hands out service
 * proxies from it through createService. The constructor reads the backend base URL once and uses
 * the OkHttp client from buildHttpClient.
 */
package com.telsario.literature.request;

import java.util.concurrent.TimeUnit;

import com.telsario.literature.FeatureFlags;
import com.telsario.literature.utils.Logger;

import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class ApiClient2 {

    private Retrofit retrofit;

    /**
     * The holder class is only loaded on this first call, and JVM class initialization runs the
     * constructor exactly once even under concurrent calls.
     */
    public static ApiClient2 getInstance() {
        return InstanceHolder.INSTANCE;
    }


    private ApiClient2() {
        // Scalars is registered before Gson because Retrofit uses the first factory that accepts a
        // type, so String and primitive bodies stay plain text and all other types go to Gson.
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("reader.backend", "http://api.example/"))
                .addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                .client(buildHttpClient())
                .build();
    }

    public <T> T createService(Class<T> clz) {
        return retrofit.create(clz);
    }

    private static class InstanceHolder {
        private static final ApiClient2 INSTANCE = new ApiClient2();
    }

    /**
     * Each call builds a new client; only the connect timeout is set here, so read and write
     * timeouts keep OkHttp's defaults.
     */
    public OkHttpClient buildHttpClient() {
        OkHttpClient.Builder b = new OkHttpClient.Builder();

        b.connectTimeout(3000L, TimeUnit.MILLISECONDS);
        b.interceptors().add(new AuthHeaderInterceptor());

        // Full request/response bodies are only logged in debug builds
        if (FeatureFlags.enableDebugLog) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String s) {
                    Logger.logInfoFormat("--http--JSON-- %s", s);
                }
            });
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            // Application interceptors run in the order added, so the logger runs after the auth
            // interceptor and logged requests include its headers.
            b.interceptors().add(logging);
        }
        return b.build();
    }

}
