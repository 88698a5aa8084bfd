/* Stand-in for the vivo union SDK core (not served by any registry): a 2xx answer: status code and body. */
package com.vivo.unionsdk.net;

public final class RequestSuccess {
    private final int code;
    private final String body;

    public RequestSuccess(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }
}
