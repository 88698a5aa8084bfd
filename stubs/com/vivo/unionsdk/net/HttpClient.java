/* Stand-in for the vivo union SDK core (not served by any registry): sends requests on a background thread and reports to the callback and the error listener. */
package com.vivo.unionsdk.net;

import android.content.Context;

import com.vivo.unionsdk.Logger;
import com.vivo.unionsdk.UrlBuilder;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HttpClient {
    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;

    /** Told about every failed request, besides the callback. */
    public interface ErrorListener {
        void onError(RequestError error);
    }

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "union-http");
        t.setDaemon(true);
        return t;
    });

    private HttpClient() {
    }

    /** POSTs a JSON body. */
    public static void request(Context context, String url, String content, ResponseCallback callback, ErrorListener errorListener) {
        EXECUTOR.execute(() -> send(METHOD_POST, url, content, "application/json; charset=utf-8", callback, errorListener));
    }

    /** GET with the params in the query, or POST with them form-encoded. */
    public static void request(Context context, int method, String url, Map params, ResponseCallback callback, ErrorListener errorListener) {
        if (method == METHOD_GET) {
            EXECUTOR.execute(() -> send(METHOD_GET, UrlBuilder.build(url, params), null, null, callback, errorListener));
        } else {
            String form = UrlBuilder.encodeForm(params);
            EXECUTOR.execute(() -> send(METHOD_POST, url, form, "application/x-www-form-urlencoded", callback, errorListener));
        }
    }

    private static void send(int method, String url, String body, String contentType,
                             ResponseCallback callback, ErrorListener errorListener) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod(method == METHOD_GET ? "GET" : "POST");
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                try (OutputStream os = connection.getOutputStream()) {
                    os.write(body.getBytes("UTF-8"));
                }
            }
            int code = connection.getResponseCode();
            if (code >= 200 && code < 300) {
                if (callback != null) {
                    callback.onUploadSuccess(new RequestSuccess(code));
                }
            } else {
                fail(new RequestError(code, connection.getResponseMessage()), callback, errorListener);
            }
        } catch (Exception e) {
            fail(new RequestError(-1, String.valueOf(e.getMessage())), callback, errorListener);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void fail(RequestError error, ResponseCallback callback, ErrorListener errorListener) {
        Logger.w("HttpClient", "request failed " + error);
        if (errorListener != null) {
            errorListener.onError(error);
        }
        if (callback != null) {
            callback.onUploadFailed(error);
        }
    }
}
