/* Stand-in for the vivo push client SDK (not served by any registry): a publish status answer (type 6) to the receiver's onPublish. */
package com.vivo.push.client.command;

import com.vivo.push.model.BaseCommand;

final class StatusTask extends CallbackPushTask {
    StatusTask(BaseCommand command) {
        super(command);
    }

    @Override
    protected void execute(BaseCommand command) {
        final OnCallBackCommand status = (OnCallBackCommand) command;
        if (callback == null) {
            return;
        }
        handler.post(() -> callback.onPublish(context, status.getStatusCode(), status.getReqId()));
    }
}
