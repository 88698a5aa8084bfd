package com.telsario.literature.request;

import java.util.concurrent.TimeUnit;

import com.telsario.literature.FeatureFlags;
import com.telsario.literature.utils.Logger;

import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.w;

import retrofit2.m;

public class ApiClient2 {

    private m retrofit;

    /**
     * Holder idiom: the instance is built on the first call, and JVM class initialization
     * guarantees exactly one instance across threads.
     */
    public static ApiClient2 getInstance() {
        return InstanceHolder.INSTANCE;
    }


    private ApiClient2() {
        retrofit = new m.a_2()
                .a("http://api.example/")
                .a(retrofit2.a.b.c.a())
                .a(retrofit2.a.a.a_2.a())
                .a(retrofit2.adapter.rxjava2.g.a())
                .a(buildHttpClient())
                .a();
    }

    public <T> T createService(Class<T> clz) {
        return retrofit.a(clz);
    }

    private static class InstanceHolder {
        private static final ApiClient2 INSTANCE = new ApiClient2();
    }

    /**
     * Builds a new object on every call. The singleton calls it once, from its constructor.
     */
    public w buildHttpClient() {
        w.a_2 b = new w.a_2();

        // 3000L milliseconds is three seconds.
        b.a(3000L, TimeUnit.MILLISECONDS);
        b.a().add(new AuthHeaderInterceptor());

        // Full request/response bodies are only logged in debug builds
        if (FeatureFlags.enableDebugLog) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.a_2() {
                @Override
                public void a(String s) {
                    Logger.logInfoFormat("--http--JSON-- %s", s);
                }
            });
            // BODY level writes full request and response bodies through Logger.
            logging.a(HttpLoggingInterceptor.Level.BODY);
            b.a().add(logging);
        }
        return b.b();
    }

}
