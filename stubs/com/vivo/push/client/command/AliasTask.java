/* Stand-in for the vivo push client SDK (not served by any registry): delivers an alias answer (type 8) to onSetAlias or onDelAlias. */
package com.vivo.push.client.command;

import com.vivo.push.model.BaseCommand;

final class AliasTask extends CallbackPushTask {
    AliasTask(BaseCommand command) {
        super(command);
    }

    @Override
    protected void execute(BaseCommand command) {
        final OnTagsCommand alias = (OnTagsCommand) command;
        if (callback == null) {
            return;
        }
        if ("del".equals(alias.getOp())) {
            handler.post(() -> callback.onDelAlias(context, alias.getStatusCode(), alias.getContent(), alias.getErrorMsg(), alias.getReqId()));
        } else {
            handler.post(() -> callback.onSetAlias(context, alias.getStatusCode(), alias.getContent(), alias.getErrorMsg(), alias.getReqId()));
        }
    }
}
