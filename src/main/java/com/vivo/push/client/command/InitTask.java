/*
 * Handles command 101. It initializes alias and tag state, the debug log flag and performance
 * stats. Outside the com.vivo.abe package it then dispatches a push-status command with the
 * receiver status reset.
 */
package com.vivo.push.client.command;

import com.vivo.push.client.CommandDispatcher;
import com.vivo.push.client.LocalAliasTagsManager;
import com.vivo.push.client.cache.ClientConfigManager;
import com.vivo.push.model.BaseCommand;
import com.vivo.push.stat.PerformanceStat;
import com.vivo.push.util.LogUtil;

final class InitTask extends PushTask {

    InitTask(BaseCommand command) {
        super(command);
    }

    @Override
    protected final void execute(BaseCommand command) {
        LocalAliasTagsManager.getInstance(context).init();
        LogUtil.setDebug(ClientConfigManager.getInstance(context).isDebug());
        PerformanceStat.init(context);
        // A new status command starts with receiver status -1; resetReceiverStatus sets it to 0
        // before dispatch.
        if (!"com.vivo.abe".equals(context.getPackageName())) {
            OnChangePushStatusCommand statusCommand = new OnChangePushStatusCommand();
            statusCommand.resetReceiverStatus();
            CommandDispatcher.getInstance().dispatch(statusCommand);
        }
    }
}
