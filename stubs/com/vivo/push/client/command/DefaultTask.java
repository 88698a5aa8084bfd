/* Stand-in for the vivo push client SDK (not served by any registry): forwards a request command to the current push host app. */
package com.vivo.push.client.command;

import com.vivo.push.client.PushAppManager;
import com.vivo.push.ipc.CommandSender;
import com.vivo.push.model.BaseCommand;
import com.vivo.push.model.data.app.PushAppInfo;
import com.vivo.push.util.LogUtil;

final class DefaultTask extends PushTask {
    DefaultTask(BaseCommand command) {
        super(command);
    }

    @Override
    protected void execute(BaseCommand command) {
        PushAppInfo host = PushAppManager.getInstance().getPushApp(context);
        if (host == null || host.getPackageName() == null) {
            LogUtil.d("DefaultTask", "no push host for " + command);
            return;
        }
        CommandSender.send(context, host.getPackageName(), command);
    }
}
