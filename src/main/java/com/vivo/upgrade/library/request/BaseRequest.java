/*
 * Runs one HTTP request for a subclass and hands the outcome to a CheckCallback. execute calls
 * sendWithRetry, which uses openConnection to build a GET or POST from the Endpoint and the
 * subclass's getParams, then readResponse to decode the body. The resulting string goes through
 * the parser field before listener.onSuccess. Failures surface as DownloadException and end in
 * listener.onError with that exception's code. Subclasses must assign parser before execute runs,
 * because it is used without a null check whenever a listener is present.
 */
package com.vivo.upgrade.library.request;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLException;

import com.vivo.upgrade.library.config.DownloadException;
import com.vivo.upgrade.library.log.Logger;
import com.vivo.upgrade.library.request.parser.ResultParser;

/**
 * 封装一个http请求
 *
 */
public abstract class BaseRequest {
    protected static final String TAG = "BaseRequest";
    /**
     * Fixed User-Agent value that applyHeaders sets on every connection.
     */
    private static final String USER_AGENT
            = "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6";
    /**
     * Turns the response string into the object passed to onSuccess; it is left null here and
     * assigned in subclass constructors.
     */
    protected ResultParser parser;
    protected Endpoint endpoint;

    /**
     * Milliseconds, used for both the connect timeout and the read timeout; the constructor sets
     * 10000.
     */
    private int timeout;
    /**
     * Extra attempts allowed after the first one; with the constructor's value of 1, sendWithRetry
     * tries at most twice.
     */
    private int maxRetries;
    /**
     * May be null; execute then still sends the request but neither parses the body nor reports
     * anything.
     */
    protected CheckCallback listener;

    /**
     * 构造函数
     *
     * @param endpoint 请求目标
     */
    public BaseRequest(Endpoint endpoint, CheckCallback listener) {
        this.endpoint = endpoint;
        this.timeout = 10000;
        this.maxRetries = 1;
        this.listener = listener;
    }

    /**
     * 子类需要重写这个方法，提供请求的参数列表
     *
     * @return 返回参数列表
     */
    protected abstract Map getParams();

    /**
     * 执行请求
     */
    public final void execute() {
        Object upgradeCheckResponse = null;
        try {
            // Returns the body, or null when readResponse rejects an oversized body; every other
            // failure arrives as DownloadException.
            String responseData = sendWithRetry();

            // A null body maps to error code 3, the same code sendWithRetry uses for its own
            // failures.
            if (responseData == null) {
                //无响应数据
                if (listener != null) {
                    listener.onError(3);
                }
                return;
            }

            // Parsing happens only when a listener exists; exceptions from the parser other than
            // DownloadException are not caught here and reach the caller of execute.
            if (listener != null) {
                upgradeCheckResponse = this.parser.parse(responseData);
                listener.onSuccess(upgradeCheckResponse);
            }
        } catch (DownloadException ex) {
            Logger.error(TAG, "request error: " + ex.getMessage());
            if (listener != null) {
                listener.onError(ex.getCode());
            }
        }
    }

    /**
     * Loops over attempts: a 200 returns the body at once; 4xx, 5xx, SSL errors and
     * DownloadException end the loop by throwing; any other exception or status, such as a 3xx, is
     * logged and retried. retries grows in finally, so with maxRetries 1 the first attempt leaves
     * retries at 1, 1 <= 1 continues, the second leaves 2, the loop breaks and code 3 is thrown.
     */
    private String sendWithRetry() {
        HttpURLConnection connection;
        int retries = 0;
        int statusCode = 200;
        while (true) {
            Logger.info(TAG, "request retry time: " + retries);
            try {
                connection = this.openConnection();
                // openConnection returns null when the endpoint method is neither GET nor POST.
                if (connection == null) {
                    throw new DownloadException(3);
                }
                statusCode = connection.getResponseCode();
                Logger.info(TAG, "request() statusCode =", statusCode, " thread id:", Thread.currentThread().getId());
                if (statusCode == HttpURLConnection.HTTP_OK) { //200

                    String response = readResponse(connection);
                    Logger.info(TAG, "response: " + response);
                    return response;
                }
                //http 4XX or 5XX error, treat as failure, not retry.
                if ((statusCode >= 400 && statusCode <= 499) || (statusCode >= 500 && statusCode <= 599)) {
                    throw new DownloadException(3, "status code: " + statusCode);
                }
            } catch (SSLException e) {
                throw new DownloadException(3, e.getMessage());
            } catch (DownloadException e) {
                throw e;
            } catch (Exception e) {
                Logger.error(TAG, "doRequest error.", e.getMessage());
            } finally {
                retries++;
            }
            if (retries <= this.maxRetries) {
                continue;
            }
            break;
        }

        throw new DownloadException(3);
    }

    /**
     * 建立http链接
     *
     * @return 返回http链接
     */
    private HttpURLConnection openConnection() throws IOException {
        // Builds a fresh connection on every attempt, so getParams runs again on each retry. GET
        // puts the encoded parameters into the query string; POST writes them as the request body.
        // For GET the request goes out when sendWithRetry asks for the response code.
        HttpURLConnection connection = null;
        String url;
        if (Endpoint.HttpMethod.GET.equals(this.endpoint.getMethod())) {
            url = RequestParams.buildUrl(this.endpoint.getUrl(), this.getParams());
            URL targetURL;
            try {
                targetURL = new URL(url);
                connection = (HttpURLConnection) targetURL.openConnection();
                connection.setRequestMethod("GET");
                this.applyHeaders(connection);
                Logger.info(TAG, "request: " + url);
            } catch (Throwable e) {
                throw e;
            }
        } else if (Endpoint.HttpMethod.POST.equals(this.endpoint.getMethod())) {
            url = this.endpoint.getUrl();
            Logger.info(TAG, "request: " + url);
            URL targetURL = null;
            try {
                targetURL = new URL(url);
                connection = (HttpURLConnection) targetURL.openConnection();
                connection.setRequestMethod("POST");
                this.applyHeaders(connection);
                OutputStream os = null;
                try {
                    os = connection.getOutputStream();
                    String param = RequestParams.encodeParams(this.getParams());
                    Logger.info(TAG, "post param: "
                            + param);
                    // getBytes uses the platform default charset, but encodeParams output is
                    // URL-encoded ASCII, so the bytes are the same under any such charset.
                    os.write(param.getBytes());
                    os.flush();
                } catch (Throwable e) {
                    throw e;
                } finally {
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException e) {
                        }
                    }

                }
            } catch (Throwable e) {
                throw e;
            }
        }

        // Stays null when the method is neither GET nor POST.
        return connection;
    }

    /**
     * 配置http链接
     *
     * @param connection http链接
     */
    private void applyHeaders(HttpURLConnection connection) {
        // Asking for gzip below is why readResponse checks Content-Encoding before wrapping the
        // stream.
        connection.setConnectTimeout(this.timeout);
        connection.setReadTimeout(this.timeout);
        connection.setRequestProperty("User-Agent", USER_AGENT);
        connection.setRequestProperty("Accept-Encoding", "gzip");
        connection.setUseCaches(false);
    }

    /**
     * 读取返回数据
     *
     * @param connection http链接
     * @return 请求返回的数据
     */
    private static String readResponse(HttpURLConnection connection) throws IOException {
        InputStream is = null;
        BufferedReader br = null;
        InputStreamReader isr = null;
        GZIPInputStream gzipInputStream = null;

        int contentLen;
        try {
            // getContentLength is -1 when the server sends no length, which passes the check; only
            // a declared length at or above 1 << 20, that is 1048576 bytes, returns null.
            contentLen = connection.getContentLength();
            Logger.info(TAG, "getResponseData, size = ", contentLen);
            if (contentLen >= (1 << 20)) {
                Logger.info(TAG, "getResponseData, content length =", contentLen,
                        ", beyond max size", (1 << 20), ", illegal size, abort.");
                return null;
            } else {
                is = connection.getInputStream();
                String e = connection.getContentEncoding();
                // Case-insensitive match on gzip; any other encoding is read as plain text in the
                // default charset.
                if (null != e && e.toLowerCase().equals("gzip")) {
                    gzipInputStream = new GZIPInputStream(is);
                    isr = new InputStreamReader(gzipInputStream);
                } else {
                    isr = new InputStreamReader(is);
                }

                br = new BufferedReader(isr);
                StringBuilder builder = new StringBuilder();

                String temp;
                // readLine drops line terminators, so a body with the lines "a" and "b" comes back
                // as "ab".
                while ((temp = br.readLine()) != null) {
                    builder.append(temp);
                }

                Logger.info(TAG, "getResponseData, read size = ", builder.length());
                return builder.toString();
            }
        } catch (Throwable e) {
            throw e;
        } finally {
            // Closes from the outermost reader inward, ignoring close failures so they cannot
            // replace the returned body or the exception already in flight.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                }
            }

            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                }
            }

            if (gzipInputStream != null) {
                try {
                    gzipInputStream.close();
                } catch (IOException e) {
                }
            }

            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }

        }
    }
}
