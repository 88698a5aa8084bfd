/* Stand-in for the Weibo SDK (com.sina.weibo.sdk, not served by Maven Central): a post's text. */
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
