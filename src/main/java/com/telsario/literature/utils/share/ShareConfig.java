/*
 * Gathers parameters for third-party sharing and login; the ids are copied from AppConfig when
 * ShareConfig first loads, which also triggers AppConfig's own initialization.
 */
package com.telsario.literature.utils.share;

import com.telsario.literature.utils.config.AppConfig;

/**
 * 分享参数配置，第三方平台参数。
 */
public class ShareConfig {
    public static String shareSiteUrl = "http://www.sharesdk.cn";

    /**
     * Comma-separated Weibo permission scopes joined into one string, with no spaces between
     * entries.
     */
    public static String weiboScope = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,"
            + "friendships_groups_write," +
            "statuses_to_me_read,"
            + "follow_app_official_microblog,"
            + "invitation_write";

    public static String qqAppId = AppConfig.qqAppId;
    public static String shareDownloadUrl = AppConfig.appDownloadUrl;
    public static String weiboAppId = AppConfig.weiboAppId;
    public static String wechatAppId = AppConfig.wechatAppId;
    public static String wechatAppSecret = AppConfig.wechatAppSecret;
}
