/* Stand-in for the vivo push client SDK (not served by any registry): a notification callback (type 4 clicked, 5 arrived) carrying the NotificationInfo bytes. */
package com.vivo.push.client.command;

import android.content.Intent;

import com.google.protobuf.InvalidProtocolBufferException;
import com.vivo.push.core.proto.MqttPublishPayload.MessageInfo;
import com.vivo.push.core.proto.MqttPublishPayload.NotificationInfo;

public final class OnNotifyCommand extends OnVerifyCallBackCommand {
    private NotificationInfo notificationInfo;
    private int targetType = -1;
    private String appId;

    public OnNotifyCommand(int type) {
        super(type);
    }

    @Override
    protected void writeToIntent(Intent intent) {
        super.writeToIntent(intent);
        intent.putExtra("notify_info", notificationInfo == null ? null : notificationInfo.toByteArray());
        intent.putExtra("target_type", targetType);
        intent.putExtra("app_id", appId);
    }

    @Override
    protected void readFromIntent(Intent intent) {
        super.readFromIntent(intent);
        byte[] bytes = intent.getByteArrayExtra("notify_info");
        if (bytes != null) {
            try {
                notificationInfo = NotificationInfo.parseFrom(bytes);
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        targetType = intent.getIntExtra("target_type", -1);
        appId = intent.getStringExtra("app_id");
    }

    /** Null when the intent carried no (or no readable) notification. */
    public NotificationInfo getNotificationInfo() {
        return notificationInfo;
    }

    public MessageInfo.TargetType getTargetType() {
        return MessageInfo.TargetType.valueOf(targetType);
    }

    public String getAppId() {
        return appId;
    }

    @Override
    public String toString() {
        return "OnNotifyCommand(" + getCommandType() + ")";
    }
}
