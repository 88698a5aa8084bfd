/* Stand-in for the vivo push client SDK (not served by any registry): the server's request to withdraw a shown notification (type 20, run by ReceiveMessageTask). */
package com.vivo.push.model.message;

import android.content.Intent;

import com.vivo.push.client.command.OnVerifyCallBackCommand;

public final class UndoMessageCommand extends OnVerifyCallBackCommand {
    private long messageId = -1;

    public UndoMessageCommand() {
        super(20);
    }

    @Override
    protected void writeToIntent(Intent intent) {
        super.writeToIntent(intent);
        intent.putExtra("undo_msg_v1", messageId);
    }

    @Override
    protected void readFromIntent(Intent intent) {
        super.readFromIntent(intent);
        messageId = intent.getLongExtra("undo_msg_v1", -1);
    }

    public long getMessageId() {
        return messageId;
    }

    @Override
    public String toString() {
        return "UndoMessageCommand";
    }
}
