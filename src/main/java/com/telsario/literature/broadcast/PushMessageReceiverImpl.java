/*
 * Handles callbacks from the push SDK's BasePushMessageReceiver. Most callbacks only log their
 * arguments; onNotificationClicked is the one that acts, reading the notification's skip content
 * as UTF-8 text. It passes that text to LoadingActivity when the stored "_wlan_tip" flag is true
 * or the session client id is "0". Otherwise updateContent parses the text as JSON into PushParam
 * and opens the screen chosen by pageType. Any exception during parsing or routing falls back to
 * MainActivity with 0.
 */
package com.telsario.literature.broadcast;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.telsario.literature.model.bean.PushParam;
import com.telsario.literature.model.local.ConfigStore;
import com.telsario.literature.ui.bookdetail.BookDetailActivity;
import com.telsario.literature.ui.channelmodel.ChannelActivity;
import com.telsario.literature.ui.home.MainActivity;
import com.telsario.literature.ui.html.HtmlActivity;
import com.telsario.literature.ui.loading.LoadingActivity;
import com.telsario.literature.utils.manager.UserSession;
import com.vivo.push.core.proto.MqttPublishPayload;
import com.vivo.push.sdk.service.BasePushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PushMessageReceiverImpl extends BasePushMessageReceiver {
    /**
     * Routes a JSON payload to a screen; null or empty content opens nothing, and a null parse
     * result returns before any launch.
     */
    private void updateContent(Context context, String content) {
        Log.d("PushMessageReceiverImpl", "updateContent");
        // The time prefix is used only for the log line.
        String logTitle = new SimpleDateFormat("HH-mm-ss", Locale.CHINA).format(new Date()) + ": ";
        String logContent = logTitle + content;
        Log.i("PushMessageReceiverImpl", "updateContent : " + logContent);
        if (!TextUtils.isEmpty(content)) {
            try {
                Gson gson = new Gson();
                PushParam pushParam = gson.fromJson(content, PushParam.class);
                if (pushParam == null) return;
                // pageType 1 opens MainActivity with pushParam.type; 2 opens a book detail by
                // objectId; 3 opens ChannelActivity with the fixed first argument 5 plus objectId
                // and title; 4 opens a web page by url; any other value opens MainActivity with 0.
                switch (pushParam.pageType) {
                    case 1:
                        MainActivity.start(context, pushParam.type);
                        break;
                    case 2:
                        BookDetailActivity.startInNewTask(context, pushParam.objectId);
                        break;
                    case 3:
                        ChannelActivity.startChannelNewTask(context, 5, pushParam.objectId, pushParam.title);
                        break;
                    case 4:
                        HtmlActivity.openUrlInNewTask(context, pushParam.url, pushParam.title);
                        break;
                    default:
                        MainActivity.start(context, 0);
                        break;
                }
            } catch (Exception e) {
                // Malformed JSON, which makes Gson throw, or a failing launch still ends on
                // MainActivity with 0.
                MainActivity.start(context, 0);
            }
        }
    }

    @Override
    public void onBind(Context context, int code, String token, String userId) {
        super.onBind(context, code, token, userId);
        // This runs after the superclass has handled the bind, and only logs the result.
        Log.d("PushMessageReceiverImpl", "onBind statusCode=" + code + " appId=" + token + " clientId=" + userId);
    }

    @Override
    public void onDelAlias(Context context, int code, List<String> aliaList, List<String> args3, String responseString) {
        // Only logs the outcome; no state changes here or in the other tag and alias callbacks.
        Log.d("PushMessageReceiverImpl", "onDelAlias errorCode=" + code + " sucessTags=" + aliaList + " failTags=" + args3 + " requestId=" + responseString);
    }

    @Override
    public void onDelTags(Context context, int responseCode, List<String> sucessTags, List<String> failTags, String responseString) {
        Log.d("PushMessageReceiverImpl", "onDelTags errorCode=" + responseCode + " sucessTags=" + sucessTags + " failTags=" + failTags + " requestId=" + responseString);
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
        Log.d("PushMessageReceiverImpl", "onListTags errorCode=" + errorCode + " tags=" + tags + " requestId=" + requestId);
    }

    @Override
    public void onLog(Context context, String log, int statusCode, boolean debuggable) {
        // This delegates to the superclass without logging anything of its own.
        super.onLog(context, log, statusCode, debuggable);
    }

    @Override
    public void onMessage(Context context, String message, MqttPublishPayload.MessageInfo.TargetType type, String appId) {
        // Pass-through messages are logged only and never routed to a screen.
        Log.d("PushMessageReceiverImpl", "透传消息 message=\"" + message);
    }

    @Override
    public boolean onNotificationArrived(Context context, long msgId, MqttPublishPayload.NotificationInfo info, MqttPublishPayload.MessageInfo.TargetType type, String appId) {
        // The skip content logged here is the same text that onNotificationClicked later routes.
        String logTitle = "onNotificationArrived  title=\"" + info.getTitle() + "\" description=\"" + info.getContent() + "\" customContent=" + info.getSkipContent().toStringUtf8();
        Log.d("PushMessageReceiverImpl", logTitle);
        // This returns false after logging and takes no other action.
        return false;
    }

    @Override
    public void onNotificationClicked(Context context, long msgId, MqttPublishPayload.NotificationInfo info) {
        String customContent = info.getSkipContent().toStringUtf8();
        String logContent = "通知点击 msgId " + msgId + " ;customContent=" + customContent;
        Log.d("PushMessageReceiverImpl", logContent);
        // "_wlan_tip" defaults to true when unset, so unless false has been stored, every click
        // goes to LoadingActivity whatever the client id.
        boolean wlan = ConfigStore.getInstance().getBoolean("_wlan_tip", true);
        // A client id of "0" or a true "_wlan_tip" sends the click to LoadingActivity with the
        // custom content; only otherwise is the content routed here.
        if ("0".equals(UserSession.getInstance().getClientId()) || wlan) {
            //冷启动 显示启动界面
            LoadingActivity.launch(context, customContent);
        } else {
            // Only reached with a stored false flag and a client id other than "0".
            updateContent(context, customContent);
        }
    }

    @Override
    public void onPublish(Context context, int i, String s) {

    }

    @Override
    public void onSetAlias(Context context, int code, List<String> aliaList, List<String> args3, String responseString) {
        // Only logs the alias result.
        Log.d("PushMessageReceiverImpl", "onSetAlias errorCode=" + code + " sucessTags=" + aliaList + " failTags=" + args3 + " requestId=" + responseString);
    }

    @Override
    public void onSetTags(Context context, int responseCode, List<String> sucessTags, List<String> failTags, String responseString) {
        // Only logs the tag result.
        Log.d("PushMessageReceiverImpl", "onSetTags errorCode=" + responseCode + " sucessTags=" + sucessTags + " failTags=" + failTags + " requestId=" + responseString);
    }


    @Override
    public void onUnBind(Context context, int code, String token, String userId) {
        super.onUnBind(context, code, token, userId);
        // This runs after the superclass has handled the unbind, and only logs the result.
        Log.d("PushMessageReceiverImpl", "onUnBind statusCode=" + code + " appId=" + token + " clientId=" + userId);
    }

}
