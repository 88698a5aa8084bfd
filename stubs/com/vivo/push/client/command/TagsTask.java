/* Stand-in for the vivo push client SDK (not served by any registry): delivers a tags answer (type 10) to onSetTags or onListTags. */
package com.vivo.push.client.command;

import com.vivo.push.model.BaseCommand;

final class TagsTask extends CallbackPushTask {
    TagsTask(BaseCommand command) {
        super(command);
    }

    @Override
    protected void execute(BaseCommand command) {
        final OnTagsCommand tags = (OnTagsCommand) command;
        if (callback == null) {
            return;
        }
        if ("list".equals(tags.getOp())) {
            handler.post(() -> callback.onListTags(context, tags.getStatusCode(), tags.getContent(), tags.getReqId()));
        } else {
            handler.post(() -> callback.onSetTags(context, tags.getStatusCode(), tags.getContent(), tags.getErrorMsg(), tags.getReqId()));
        }
    }
}
