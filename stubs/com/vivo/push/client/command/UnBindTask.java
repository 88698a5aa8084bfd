/* Stand-in for the vivo push client SDK (not served by any registry): delivers the unbind answer (type 11) to the receiver's onUnBind. */
package com.vivo.push.client.command;

import com.vivo.push.model.BaseCommand;

final class UnBindTask extends CallbackPushTask {
    UnBindTask(BaseCommand command) {
        super(command);
    }

    @Override
    protected void execute(BaseCommand command) {
        final OnUnBindCommand unbind = (OnUnBindCommand) command;
        if (callback == null) {
            return;
        }
        handler.post(() -> callback.onUnBind(context, unbind.getStatusCode(), unbind.getAppId(), unbind.getClientId()));
    }
}
