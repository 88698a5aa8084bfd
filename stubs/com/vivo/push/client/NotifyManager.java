/* Stand-in for the vivo push client SDK (not served by any registry): shows push notifications whose click comes back to the app's receiver, and withdraws them. */
package com.vivo.push.client;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.vivo.push.core.proto.MqttPublishPayload;

public final class NotifyManager {
    private static final String CHANNEL_ID = "vivo_push_channel";

    private NotifyManager() {
    }

    public static void repealNotifyById(Context context, int notifyId) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel(notifyId);
        }
    }

    /** Posts the notification; tapping it sends command 4 (onNotificationClicked) to the receiver. */
    public static void showNotification(Context context, long notifyId, MqttPublishPayload.NotificationInfo info) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null || info == null) {
            return;
        }
        Intent click = PushClientManager.getInstance().newCallbackIntent(4, 0);
        click.putExtra("notify_id", notifyId);
        click.putExtra("notify_info", info.toByteArray());
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        PendingIntent pending = PendingIntent.getBroadcast(context, (int) notifyId, click, flags);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_more)
                .setContentTitle(info.getTitle())
                .setContentText(info.getContent())
                .setAutoCancel(true)
                .setContentIntent(pending);
        nm.notify((int) notifyId, builder.build());
    }
}
