/*
 * Callback command of type 12 that carries service and receiver status integers as Intent extras
 * alongside the inherited request id and status code.
 */
package com.vivo.push.client.command;

import android.content.Intent;

public final class OnChangePushStatusCommand extends OnCallBackCommand {
    /**
     * -1 marks a status that is not set; InitTask calls resetReceiverStatus so the receiver status
     * is 0 before dispatching.
     */
    private int serviceStatus = -1;
    private int receiverStatus = -1;

    public OnChangePushStatusCommand() {
        super(12);
    }

    protected final void writeToIntent(Intent intent) {
        super.writeToIntent(intent);
        intent.putExtra("OnChangePushStatus.EXTRA_REQ_SERVICE_STATUS", this.serviceStatus);
        intent.putExtra("OnChangePushStatus.EXTRA_REQ_RECEIVER_STATUS", this.receiverStatus);
    }

    protected final void readFromIntent(Intent intent) {
        super.readFromIntent(intent);
        // Each read falls back to the field's current value, so a missing extra keeps -1 on a
        // fresh instance.
        this.serviceStatus = intent.getIntExtra("OnChangePushStatus.EXTRA_REQ_SERVICE_STATUS", this.serviceStatus);
        this.receiverStatus = intent.getIntExtra("OnChangePushStatus.EXTRA_REQ_RECEIVER_STATUS", this.receiverStatus);
    }

    public final int getServiceStatus() {
        return this.serviceStatus;
    }

    public final int getReceiverStatus() {
        return this.receiverStatus;
    }

    public final void resetReceiverStatus() {
        this.receiverStatus = 0;
    }

    public final String toString() {
        return "OnChangePushStatusCommand";
    }
}
