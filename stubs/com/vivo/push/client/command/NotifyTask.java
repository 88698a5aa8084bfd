/* Stand-in for the vivo push client SDK (not served by any registry): a shown notification was tapped (type 4): the receiver's onNotificationClicked. */
package com.vivo.push.client.command;

import com.vivo.push.model.BaseCommand;

final class NotifyTask extends CallbackPushTask {
    NotifyTask(BaseCommand command) {
        super(command);
    }

    @Override
    protected void execute(BaseCommand command) {
        final OnNotifyCommand notify = (OnNotifyCommand) command;
        if (callback == null || notify.getNotificationInfo() == null) {
            return;
        }
        handler.post(() -> callback.onNotificationClicked(context, notify.getNotifyId(), notify.getNotificationInfo()));
    }
}
