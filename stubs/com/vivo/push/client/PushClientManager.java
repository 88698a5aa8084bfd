/* Stand-in for the vivo push client SDK (not served by any registry): the client core plus the in-process push service that answers it (bind, start/stop, alias and tags) by sending callback commands to the app's receiver. */
package com.vivo.push.client;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.vivo.push.client.cache.ClientConfigManager;
import com.vivo.push.core.proto.MqttPublishPayload;
import com.vivo.push.model.BaseCommand;
import com.vivo.push.request.command.DisablePushCommand;
import com.vivo.push.request.command.StartPushCommand;
import com.vivo.push.request.command.StopPushCommand;
import com.vivo.push.util.LogUtil;
import com.vivo.push.util.PushInfoStore;
import com.vivo.push.util.SecurityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public final class PushClientManager {
    /** Broadcast action the app's BasePushMessageReceiver subclass must declare in the manifest. */
    public static final String ACTION_RECEIVE = "com.vivo.pushclient.action.RECEIVE";
    /** Status code sent when push was not started (startWork) or was turned off. */
    public static final int CODE_PUSH_DISABLED = 1002;

    private static final PushClientManager INSTANCE = new PushClientManager();
    private final AtomicInteger requestId = new AtomicInteger();
    private volatile Context context;

    private PushClientManager() {
    }

    public static PushClientManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (this.context == null && context != null) {
            this.context = context.getApplicationContext();
        }
    }

    public Context getContext() {
        return context;
    }

    /** Server commands are verified once the server's public key is known. */
    public boolean isVerifyEnabled() {
        return SecurityUtil.getPublicKey(context) != null;
    }

    /** The vivo push app id from the manifest meta-data "com.vivo.push.app_id", else the package name. */
    public String getAppId() {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null && ai.metaData.get("com.vivo.push.app_id") != null) {
                return String.valueOf(ai.metaData.get("com.vivo.push.app_id"));
            }
        } catch (Exception e) {
            LogUtil.d("PushClientManager", "no app id meta-data: " + e);
        }
        return context.getPackageName();
    }

    // ---- service side: what the vivo push service would answer ----

    /** Commands sent to this app as push host (see CommandSender). */
    public void onServiceCommand(BaseCommand command) {
        LogUtil.d("PushService", "command " + command);
        if (command instanceof StartPushCommand) {
            ClientConfigManager.getInstance(context).enablePush();
            bind();
        } else if (command instanceof StopPushCommand || command instanceof DisablePushCommand) {
            ClientConfigManager.getInstance(context).disablePush();
        }
    }

    /** Registers this app: keeps (or first creates) its client id and answers onBind. */
    public void bind() {
        boolean enabled = ClientConfigManager.getInstance(context).isPushEnabled();
        PushInfoStore store = PushInfoStore.getInstance(context);
        String clientId = store.getClientId();
        if (enabled && TextUtils.isEmpty(clientId)) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            store.setClientId(clientId);
        }
        Intent intent = newCallbackIntent(1, enabled ? 0 : CODE_PUSH_DISABLED);
        intent.putExtra("app_id", getAppId());
        intent.putExtra("client_id", enabled ? clientId : null);
        sendToReceiver(intent);
    }

    /** Answers an alias (type 8) or tags (type 10) request: op is "set", "del" or "list". */
    public void answerAliasTags(int type, String op, List<String> values) {
        boolean enabled = ClientConfigManager.getInstance(context).isPushEnabled();
        ArrayList<String> list = new ArrayList<>(values);
        Intent intent = newCallbackIntent(type, enabled ? 0 : CODE_PUSH_DISABLED);
        intent.putExtra("op", op);
        intent.putStringArrayListExtra("content", enabled ? list : new ArrayList<String>());
        intent.putStringArrayListExtra("error_msg", enabled ? new ArrayList<String>() : list);
        sendToReceiver(intent);
    }

    /** Delivers a notification as the push server would (command 5, onNotificationArrived). */
    public void deliverNotification(long msgId, MqttPublishPayload.NotificationInfo info,
                                    MqttPublishPayload.MessageInfo.TargetType targetType) {
        Intent intent = newCallbackIntent(5, 0);
        intent.putExtra("notify_id", msgId);
        intent.putExtra("notify_info", info.toByteArray());
        intent.putExtra("target_type", targetType == null ? -1 : targetType.getNumber());
        intent.putExtra("app_id", getAppId());
        sendToReceiver(intent);
    }

    // ---- transport to the app's receiver ----

    public Intent newCallbackIntent(int type, int statusCode) {
        Intent intent = new Intent(ACTION_RECEIVE);
        intent.putExtra(BaseCommand.EXTRA_COMMAND, type);
        intent.putExtra("status_msg_code", statusCode);
        intent.putExtra("req_id", String.valueOf(requestId.incrementAndGet()));
        return intent;
    }

    public void sendToReceiver(BaseCommand command) {
        Intent intent = new Intent(ACTION_RECEIVE);
        command.write(intent);
        sendToReceiver(intent);
    }

    public void sendToReceiver(Intent intent) {
        intent.setAction(ACTION_RECEIVE);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
