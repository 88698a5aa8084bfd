/* Stand-in for the vivo push client SDK (not served by any registry): hands a command to a push host app; this app's own host is the in-process service of PushClientManager. */
package com.vivo.push.ipc;

import android.content.Context;
import android.content.Intent;

import com.vivo.push.client.PushClientManager;
import com.vivo.push.model.BaseCommand;

public final class CommandSender {
    public static final String ACTION_METHOD = "com.vivo.pushservice.action.METHOD";

    private CommandSender() {
    }

    public static void send(Context context, String packageName, BaseCommand command) {
        if (context.getPackageName().equals(packageName)) {
            PushClientManager.getInstance().onServiceCommand(command);
            return;
        }
        Intent intent = new Intent(ACTION_METHOD);
        intent.setPackage(packageName);
        command.write(intent);
        context.sendBroadcast(intent);
    }
}
