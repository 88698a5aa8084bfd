/* Stand-in for the vivo union SDK core (not served by any registry): a 2xx answer: its status code. */
package com.vivo.unionsdk.net;

public final class RequestSuccess {
    private final int code;

    public RequestSuccess(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
