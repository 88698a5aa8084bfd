/*
 * Handles command 2007. It marks push as disabled in the local client config, then forwards a
 * disable request to the registered push host app when one with a non-empty package name exists.
 */
package com.vivo.push.client.command;

import android.text.TextUtils;

import com.vivo.push.client.PushAppManager;
import com.vivo.push.client.cache.ClientConfigManager;
import com.vivo.push.ipc.CommandSender;
import com.vivo.push.model.BaseCommand;
import com.vivo.push.model.data.app.PushAppInfo;
import com.vivo.push.request.command.DisablePushCommand;

final class ClosePushTask extends PushTask {

    ClosePushTask(BaseCommand command) {
        super(command);
    }

    @Override
    protected final void execute(BaseCommand command) {
        ClientConfigManager.getInstance(context).disablePush();
        PushAppInfo regInfo = PushAppManager.getInstance().getPushApp(context);
        if (regInfo != null) {
            String pkgName = regInfo.getPackageName();
            if (!TextUtils.isEmpty(pkgName)) {
                BaseCommand cmd = command;
                // Hosts in compat mode receive a new DisablePushCommand in place of the incoming
                // command; other hosts get the incoming command unchanged.
                if (regInfo.isCompatMode()) {
                    cmd = new DisablePushCommand();
                }
                CommandSender.send(context, pkgName, cmd);
            }
        }
    }
}
