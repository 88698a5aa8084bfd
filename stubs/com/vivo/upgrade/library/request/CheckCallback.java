/* Stand-in for a missing part of the vivo upgrade library (vendor code, not served by any registry): the outcome of a request: the parsed answer, or an error code. */
package com.vivo.upgrade.library.request;

public interface CheckCallback {
    void onSuccess(Object result);

    void onError(int code);
}
