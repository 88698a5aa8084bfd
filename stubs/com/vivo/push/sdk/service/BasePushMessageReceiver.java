/* Stand-in for the vivo push client SDK (not served by any registry): the app's push receiver base; it turns a received command intent into its task and runs it with itself as the callback.
 * Manifest: declare the subclass with an intent-filter for action "com.vivo.pushclient.action.RECEIVE". */
package com.vivo.push.sdk.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.vivo.push.client.CommandDispatcher;
import com.vivo.push.client.PushClientManager;
import com.vivo.push.client.command.CallbackPushTask;
import com.vivo.push.client.command.CommandTaskFactory;
import com.vivo.push.client.command.PushTask;
import com.vivo.push.model.BaseCommand;

public abstract class BasePushMessageReceiver extends BroadcastReceiver implements PushMessageCallback {
    private static final String TAG = "PushMessageReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        PushClientManager.getInstance().init(context);
        BaseCommand command = CommandDispatcher.createCommand(intent.getIntExtra(BaseCommand.EXTRA_COMMAND, -1));
        if (command == null) {
            Log.w(TAG, "unknown push command in " + intent);
            return;
        }
        command.read(intent);
        PushTask task = CommandTaskFactory.createTask(command);
        if (task == null) {
            return;
        }
        if (task instanceof CallbackPushTask) {
            ((CallbackPushTask) task).setCallback(this);
        }
        task.run();
    }

    @Override
    public void onBind(Context context, int code, String appId, String clientId) {
        Log.i(TAG, "onBind code=" + code + " clientId=" + clientId);
    }

    @Override
    public void onUnBind(Context context, int code, String appId, String clientId) {
        Log.i(TAG, "onUnBind code=" + code + " clientId=" + clientId);
    }

    @Override
    public void onLog(Context context, String log, int level, boolean serverLog) {
        Log.println(level >= Log.VERBOSE && level <= Log.ASSERT ? level : Log.INFO, TAG, log);
    }
}
