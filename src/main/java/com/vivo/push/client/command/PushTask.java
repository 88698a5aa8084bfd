/*
 * Base Runnable for client tasks. The constructor stores the command, uses its type as the task id
 * and takes the client context from PushClientManager; run logs the command and then hands it to
 * the subclass's execute.
 */
package com.vivo.push.client.command;

import android.content.Context;

import com.vivo.push.client.PushClientManager;
import com.vivo.push.model.BaseCommand;
import com.vivo.push.util.LogUtil;

public abstract class PushTask implements Runnable {
    protected Context context;
    private BaseCommand command;
    private int taskId = -1;

    public PushTask(BaseCommand command) {
        this.command = command;
        this.taskId = this.command.getCommandType();
        // Only negative types are rejected; 0 passes, and CommandTaskFactory maps type 0 to
        // DefaultTask.
        if (this.taskId < 0) {
            throw new IllegalArgumentException("PushTask need a > 0 task id.");
        }
        // Taken at construction, so a task built while the manager has no context keeps null, and
        // run skips its log line but still calls execute.
        this.context = PushClientManager.getInstance().getContext();
    }

    public final int getTaskId() {
        return this.taskId;
    }

    public final void run() {
        // Logging needs a context and is skipped for OnLogCommand.
        if (!(this.context == null || (this.command instanceof OnLogCommand))) {
            LogUtil.log(this.context, "[指令]" + this.command);
        }
        execute(this.command);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append("{");
        // Example: a ChangeNetPromissTask holding its command prints as
        // ChangeNetPromissTask{ChangeNetPromissCommand}.
        sb.append(this.command == null ? "[null]" : this.command.toString());
        sb.append("}");
        return sb.toString();
    }

    protected abstract void execute(BaseCommand command);
}
