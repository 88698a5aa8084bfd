/* Stand-in for the vivo union SDK core (not served by any registry): the result of an upload request. */
package com.vivo.unionsdk.net;

public interface ResponseCallback {
    void onUploadSuccess(RequestSuccess success);

    void onUploadFailed(RequestError error);
}
