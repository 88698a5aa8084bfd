/* Stand-in for the vivo push client SDK (not served by any registry): delivers the delete-tags answer (type 2) to the receiver's onDelTags. */
package com.vivo.push.client.command;

import com.vivo.push.model.BaseCommand;

final class DelTagsTask extends CallbackPushTask {
    DelTagsTask(BaseCommand command) {
        super(command);
    }

    @Override
    protected void execute(BaseCommand command) {
        final OnDelTagsCommand tags = (OnDelTagsCommand) command;
        if (callback == null) {
            return;
        }
        handler.post(() -> callback.onDelTags(context, tags.getStatusCode(), tags.getContent(), tags.getErrorMsg(), tags.getReqId()));
    }
}
