/*
 * Builds one shared Retrofit instance and hands out API service proxies from it. The private
 * constructor runs once, lazily, through the nested holder class. It wires a base URL, scalar and
 * Gson converters, an RxJava2 call adapter and the OkHttp client from buildOkHttpClient. create
 * then turns a service interface into an implementation backed by that setup.
 */
package com.telsario.literature.request;

import com.telsario.literature.FeatureFlags;
import com.telsario.literature.utils.Logger;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {

    private Retrofit retrofit;
    private ApiClient() {
        // The base URL comes from the reader.backend system property, with a built-in default.
        // Retrofit tries converters in the order they are registered. Because scalars comes before
        // Gson, String and primitive bodies go to the scalars converter and every other type falls
        // through to Gson.
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("reader.backend", "http://api.novelreader.example/"))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(buildOkHttpClient())
                .build();
    }
    public static ApiClient getInstance(){
        return SingletonHolder.INSTANCE;
    }

    public <T> T create(final Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * This method is public and builds a fresh client on every call. The singleton calls it only
     * once, during construction.
     */
    public OkHttpClient buildOkHttpClient(){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(1000, TimeUnit.MILLISECONDS);
        builder.readTimeout(1000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(1000, TimeUnit.MILLISECONDS);
        // AuthHeaderInterceptor is added before the logger, and application interceptors run in
        // order. The logger therefore sees requests that already carry the auth headers.
        builder.interceptors().add(new AuthHeaderInterceptor());
        if(FeatureFlags.enableDebugLog) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    Logger.logInfoFormat("--http--JSON-- %s", message);
                }
            });
            // BODY level logs headers and full bodies of both requests and responses. The logger
            // is only attached when FeatureFlags.enableDebugLog is set at the moment the client is
            // built.
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.interceptors().add(interceptor);
        }

        return builder.build();
    }

    /**
     * Holder idiom: the JVM initialises this class on the first getInstance call. Class
     * initialisation runs once even under concurrent calls, so exactly one ApiClient is built
     * without explicit locking.
     */
    private static class SingletonHolder {
        private static final ApiClient INSTANCE = new ApiClient();
    }
}
