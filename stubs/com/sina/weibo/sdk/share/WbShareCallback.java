/* Stand-in for the Weibo SDK (com.sina.weibo.sdk, not served by Maven Central): the share result. */
package com.sina.weibo.sdk.share;

public interface WbShareCallback {
    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
