/* Stand-in for the vivo push client SDK (not served by any registry): delivers the bind answer (type 1) to the receiver's onBind. */
package com.vivo.push.client.command;

import com.vivo.push.model.BaseCommand;

final class RegisterTask extends CallbackPushTask {
    RegisterTask(BaseCommand command) {
        super(command);
    }

    @Override
    protected void execute(BaseCommand command) {
        final OnBindCommand bind = (OnBindCommand) command;
        if (callback == null) {
            return;
        }
        handler.post(() -> callback.onBind(context, bind.getStatusCode(), bind.getAppId(), bind.getClientId()));
    }
}
