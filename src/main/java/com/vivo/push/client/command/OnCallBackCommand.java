/*
 * Base callback command that carries a request id and a status code through an Intent. Subclasses
 * call these writeToIntent and readFromIntent methods before handling their own extras.
 */
package com.vivo.push.client.command;

import android.content.Intent;

import com.vivo.push.model.BaseCommand;

/**
 * 服务器回调给app中的消息
 */
public class OnCallBackCommand extends BaseCommand {
    private String reqId = null;
    private int statusCode = 0;

    public OnCallBackCommand(int taskId) {
        super(taskId);
    }

    @Override
    protected void writeToIntent(Intent intent) {
        intent.putExtra("req_id", reqId);
        intent.putExtra("status_msg_code", statusCode);
    }

    @Override
    protected void readFromIntent(Intent intent) {
        reqId = intent.getStringExtra("req_id");
        // The current value, 0 on a fresh instance, is the fallback, so a missing extra leaves the
        // status code unchanged.
        statusCode = intent.getIntExtra("status_msg_code", statusCode);
    }

    public final String getReqId() {
        return reqId;
    }

    public final int getStatusCode() {
        return statusCode;
    }

    @Override
    public String toString() {
        return "OnCallBackCommand";
    }
}
