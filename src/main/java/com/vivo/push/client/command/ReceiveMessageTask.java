/*
 * Handles command 20, a server request to withdraw a local notification. When verification is
 * enabled and the signature check fails, it dispatches a ReportCommand built with 1021 that
 * carries the message id. Otherwise it removes the notification with the command's notify id.
 */
package com.vivo.push.client.command;

import com.vivo.push.client.CommandDispatcher;
import com.vivo.push.client.NotifyManager;
import com.vivo.push.client.PushClientManager;
import com.vivo.push.model.BaseCommand;
import com.vivo.push.model.message.UndoMessageCommand;
import com.vivo.push.request.command.ReportCommand;
import com.vivo.push.util.LogUtil;
import com.vivo.push.util.SecurityUtil;

import java.util.HashMap;

/***
 * 服务端请求撤销本地的一条通知
 */
final class ReceiveMessageTask extends CallbackPushTask {

    ReceiveMessageTask(BaseCommand command) {
        super(command);
    }

    @Override
    protected final void execute(BaseCommand command) {
        UndoMessageCommand ReceiveMessageCommand =
                (UndoMessageCommand) command;
        // When verification is disabled, the signature check is skipped entirely and the
        // notification is removed without any check.
        if (PushClientManager.getInstance().isVerifyEnabled() && !ReceiveMessageCommand.verifySignature(
                SecurityUtil.getPublicKey(context))) {
            LogUtil.d("OnUndoMsgTask", " vertify msg is error ");
            ReportCommand msg = new ReportCommand(
                    1021L);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("messageID", String.valueOf(ReceiveMessageCommand.getMessageId()));
            msg.setExtras(map);
            CommandDispatcher.getInstance().dispatch(msg);
        } else {
            // The long notify id is narrowed to int; for example, 4294967297 becomes 1, so ids
            // beyond int range map onto other values.
            NotifyManager.repealNotifyById(context, (int) ReceiveMessageCommand.getNotifyId());
        }
    }
}
