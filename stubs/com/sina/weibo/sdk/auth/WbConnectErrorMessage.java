/* Stand-in for the Weibo SDK (com.sina.weibo.sdk, not served by Maven Central): a sign-in failure. */
package com.sina.weibo.sdk.auth;

public class WbConnectErrorMessage {
}
