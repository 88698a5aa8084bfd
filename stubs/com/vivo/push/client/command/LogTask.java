/* Stand-in for the vivo push client SDK (not served by any registry): a log line (type 7) to the receiver's onLog. */
package com.vivo.push.client.command;

import com.vivo.push.model.BaseCommand;

final class LogTask extends CallbackPushTask {
    LogTask(BaseCommand command) {
        super(command);
    }

    @Override
    protected void execute(BaseCommand command) {
        final OnLogCommand log = (OnLogCommand) command;
        if (callback == null) {
            return;
        }
        handler.post(() -> callback.onLog(context, log.getContent(), log.getLogLevel(), log.isServerLog()));
    }
}
