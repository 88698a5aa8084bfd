/* Stand-in for a missing part of the vivo upgrade library (vendor code, not served by any registry): a failure of a request or download carrying the result code passed to the listener. */
package com.vivo.upgrade.library.config;

public class DownloadException extends RuntimeException {
    private final int code;

    public DownloadException(int code) {
        this.code = code;
    }

    public DownloadException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "DownloadException{code=" + code + ", " + getMessage() + "}";
    }
}
