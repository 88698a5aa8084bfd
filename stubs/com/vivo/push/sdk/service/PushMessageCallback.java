/* Stand-in for the vivo push client SDK (not served by any registry): the callbacks the push client delivers to the app. */
package com.vivo.push.sdk.service;

import android.content.Context;

import com.vivo.push.core.proto.MqttPublishPayload;

import java.util.List;

public interface PushMessageCallback {
    void onBind(Context context, int code, String appId, String clientId);

    void onUnBind(Context context, int code, String appId, String clientId);

    void onLog(Context context, String log, int level, boolean serverLog);

    void onDelAlias(Context context, int code, List<String> success, List<String> failed, String requestId);

    void onSetAlias(Context context, int code, List<String> success, List<String> failed, String requestId);

    void onDelTags(Context context, int code, List<String> success, List<String> failed, String requestId);

    void onSetTags(Context context, int code, List<String> success, List<String> failed, String requestId);

    void onListTags(Context context, int code, List<String> tags, String requestId);

    void onMessage(Context context, String message, MqttPublishPayload.MessageInfo.TargetType type, String appId);

    /** True when the app shows the notification itself; false lets the client show it. */
    boolean onNotificationArrived(Context context, long msgId, MqttPublishPayload.NotificationInfo info,
                                  MqttPublishPayload.MessageInfo.TargetType type, String appId);

    void onNotificationClicked(Context context, long msgId, MqttPublishPayload.NotificationInfo info);

    void onPublish(Context context, int code, String requestId);
}
