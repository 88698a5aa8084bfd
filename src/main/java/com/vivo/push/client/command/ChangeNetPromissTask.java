/*
 * Applies a network-permission change through ConfigTask. When that reports success and the
 * registered push host app differs before and after the change, it tells the old host to stop and
 * the new one to start.
 */
package com.vivo.push.client.command;

import com.vivo.push.client.PushAppManager;
import com.vivo.push.ipc.CommandSender;
import com.vivo.push.model.BaseCommand;
import com.vivo.push.model.data.app.PushAppInfo;
import com.vivo.push.request.command.StartPushCommand;
import com.vivo.push.request.command.StopPushCommand;

final class ChangeNetPromissTask extends PushTask {

    ChangeNetPromissTask(BaseCommand command) {
        super(command);
    }

    @Override
    protected final void execute(BaseCommand command) {
        ChangeNetPromissCommand netCommand = (ChangeNetPromissCommand) command;
        // Captured before the change so it can be compared with the host afterwards.
        PushAppInfo regInfo = PushAppManager.getInstance().getPushApp(context);
        boolean isNetPermission = netCommand.getPermission();
        try {
            // Only a true result from enable or disable leads on to the host comparison; a false
            // result ends the task with nothing sent.
            if (isNetPermission ? ConfigTask.enableNetPermission(context) : ConfigTask.disableNetPermission(context)) {
                PushAppInfo curRegInfo = PushAppManager.getInstance().getPushApp(context);
                // 推送宿主应用发生变化时，通知旧应用停止、新应用启动
                if (regInfo == null || curRegInfo == null || curRegInfo.getPackageName() == null || !curRegInfo.getPackageName().equals(regInfo.getPackageName())) {
                    // Example: host a before and b after sends StopPushCommand to a, then
                    // StartPushCommand to b; if one side is null, the side that is known still
                    // gets its command.
                    if (!(regInfo == null || regInfo.getPackageName() == null)) {
                        CommandSender.send(context, regInfo.getPackageName(), new StopPushCommand(regInfo.getPackageName()));
                    }
                    if (!(curRegInfo == null || curRegInfo.getPackageName() == null)) {
                        CommandSender.send(context, curRegInfo.getPackageName(), new StartPushCommand());
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions from the config change or from sending are only printed, so they do not
            // propagate out of run.
            e.printStackTrace();
        }
    }
}
