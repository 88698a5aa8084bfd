/* Stand-in for the QQ SDK (com.tencent.tauth, not served by Maven Central): the answer to a login or share. */
package com.tencent.tauth;

public interface IUiListener {
    /** response is a JSONObject. */
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
