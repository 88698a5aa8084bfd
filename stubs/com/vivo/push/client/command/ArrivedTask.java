/* Stand-in for the vivo push client SDK (not served by any registry): a notification arrived (type 5): the receiver's onNotificationArrived may take it, otherwise it is shown. */
package com.vivo.push.client.command;

import com.vivo.push.client.NotifyManager;
import com.vivo.push.model.BaseCommand;

final class ArrivedTask extends CallbackPushTask {
    ArrivedTask(BaseCommand command) {
        super(command);
    }

    @Override
    protected void execute(BaseCommand command) {
        final OnNotifyCommand notify = (OnNotifyCommand) command;
        if (notify.getNotificationInfo() == null) {
            return;
        }
        handler.post(() -> {
            boolean handled = callback != null && callback.onNotificationArrived(context, notify.getNotifyId(),
                    notify.getNotificationInfo(), notify.getTargetType(), notify.getAppId());
            if (!handled) {
                NotifyManager.showNotification(context, notify.getNotifyId(), notify.getNotificationInfo());
            }
        });
    }
}
