/*
 * Callback command of type 1 that adds an app id and a client id, carried as Intent extras, to the
 * request id and status code inherited from OnCallBackCommand.
 */
package com.vivo.push.client.command;

import android.content.Intent;

/**
 * 绑定回调命令
 */
public final class OnBindCommand extends OnCallBackCommand {
    /**
     * No setters exist, so both ids stay null unless readFromIntent fills them.
     */
    private String appId;
    private String clientId;

    public OnBindCommand() {
        super(1);
    }

    @Override
    protected final void writeToIntent(Intent intent) {
        // Calling super first keeps req_id and status_msg_code in the same Intent; readFromIntent
        // reads them back the same way.
        super.writeToIntent(intent);
        intent.putExtra("app_id", appId);
        intent.putExtra("client_id", clientId);
    }

    @Override
    protected final void readFromIntent(Intent intent) {
        super.readFromIntent(intent);
        appId = intent.getStringExtra("app_id");
        clientId = intent.getStringExtra("client_id");
    }

    public final String getAppId() {
        return appId;
    }

    public final String getClientId() {
        return clientId;
    }

    @Override
    public final String toString() {
        return "OnBindCommand";
    }
}
