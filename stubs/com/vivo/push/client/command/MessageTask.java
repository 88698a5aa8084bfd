/* Stand-in for the vivo push client SDK (not served by any registry): delivers a pass-through message (type 3) to the receiver's onMessage. */
package com.vivo.push.client.command;

import com.vivo.push.core.proto.MqttPublishPayload.MessageInfo;
import com.vivo.push.model.BaseCommand;

final class MessageTask extends CallbackPushTask {
    MessageTask(BaseCommand command) {
        super(command);
    }

    @Override
    protected void execute(BaseCommand command) {
        final OnMessageCommand message = (OnMessageCommand) command;
        if (callback == null) {
            return;
        }
        final MessageInfo info = message.getMessageInfo();
        final String content = message.getContent() != null || info == null
                ? message.getContent() : info.getPushMessage().toStringUtf8();
        handler.post(() -> callback.onMessage(context, content,
                info == null ? null : info.getTargetType(),
                info == null ? null : String.valueOf(info.getAppId())));
    }
}
