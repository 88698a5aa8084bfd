/*
 * Message callback of type 3 that adds text content and a protobuf MessageInfo, serialized to
 * bytes, to the verified callback fields of OnVerifyCallBackCommand.
 */
package com.vivo.push.client.command;

import android.content.Intent;

import com.google.protobuf.InvalidProtocolBufferException;
import com.vivo.push.core.proto.MqttPublishPayload.MessageInfo;

/**
 * 消息回调命令
 */
public final class OnMessageCommand extends OnVerifyCallBackCommand {
    private MessageInfo messageInfo;
    private String content;

    public OnMessageCommand() {
        super(3);
    }

    @Override
    protected final void writeToIntent(Intent intent) {
        super.writeToIntent(intent);
        intent.putExtra("content", content);
        // messageInfo must be non-null here because its bytes are taken directly; there is no
        // setter, so only an instance filled by readFromIntent can be written.
        intent.putExtra("content_res", messageInfo.toByteArray());
    }

    @Override
    protected final void readFromIntent(Intent intent) {
        super.readFromIntent(intent);
        content = intent.getStringExtra("content");
        byte[] bytes = intent.getByteArrayExtra("content_res");
        // A missing extra, or a parse failure that is only printed, leaves messageInfo unchanged,
        // which is null on a fresh instance, so getMessageInfo can return null.
        if (bytes != null) {
            try {
                messageInfo = MessageInfo.parseFrom(bytes);
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
    }

    public final String getContent() {
        return content;
    }

    public final MessageInfo getMessageInfo() {
        return messageInfo;
    }

    @Override
    public final String toString() {
        return "OnMessageCommand";
    }
}
