/* Stand-in for the vivo union SDK core (not served by any registry): a failed request: HTTP status (or -1 when nothing was received) and a message. */
package com.vivo.unionsdk.net;

public final class RequestError {
    private final int code;
    private final String message;

    public RequestError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "RequestError{" + code + ", " + message + "}";
    }
}
