/* Stand-in for the vivo push client SDK (not served by any registry): routes a command to its task; callback tasks run in the app's receiver, the others on one worker thread. */
package com.vivo.push.client;

import com.vivo.push.client.command.CallbackPushTask;
import com.vivo.push.client.command.CommandTaskFactory;
import com.vivo.push.client.command.OnBindCommand;
import com.vivo.push.client.command.OnCallBackCommand;
import com.vivo.push.client.command.OnChangePushStatusCommand;
import com.vivo.push.client.command.OnDelTagsCommand;
import com.vivo.push.client.command.OnLogCommand;
import com.vivo.push.client.command.OnMessageCommand;
import com.vivo.push.client.command.OnNotifyCommand;
import com.vivo.push.client.command.OnTagsCommand;
import com.vivo.push.client.command.OnUnBindCommand;
import com.vivo.push.client.command.PushTask;
import com.vivo.push.model.BaseCommand;
import com.vivo.push.model.message.UndoMessageCommand;
import com.vivo.push.util.LogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CommandDispatcher {
    private static final CommandDispatcher INSTANCE = new CommandDispatcher();
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "vivo-push-worker");
        t.setDaemon(true);
        return t;
    });

    private CommandDispatcher() {
    }

    public static CommandDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(BaseCommand command) {
        PushTask task = CommandTaskFactory.createTask(command);
        if (task == null) {
            LogUtil.d("CommandDispatcher", "no task for " + command);
        } else if (task instanceof CallbackPushTask) {
            // The receiver rebuilds the command and runs the task with itself as the callback.
            PushClientManager.getInstance().sendToReceiver(command);
        } else {
            worker.execute(task);
        }
    }

    /** The callback command for a type found in a received intent, or null for other types. */
    public static BaseCommand createCommand(int type) {
        switch (type) {
            case 1:
                return new OnBindCommand();
            case 2:
                return new OnDelTagsCommand();
            case 3:
                return new OnMessageCommand();
            case 4:
            case 5:
                return new OnNotifyCommand(type);
            case 6:
                return new OnCallBackCommand(6);
            case 7:
                return new OnLogCommand();
            case 8:
            case 10:
                return new OnTagsCommand(type);
            case 11:
                return new OnUnBindCommand();
            case 12:
                return new OnChangePushStatusCommand();
            case 20:
                return new UndoMessageCommand();
            default:
                return null;
        }
    }
}
