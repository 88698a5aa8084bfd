/*
 * Handles the network result for one uploaded batch of account-type events. Either way the batch
 * is logged. A failure leaves the stored rows in place and schedules another upload attempt. A
 * success queues deletion of account rows bounded by the two recorded times.
 */
package com.vivo.unionsdk.track;

import com.vivo.unionsdk.net.RequestError;
import com.vivo.unionsdk.net.RequestSuccess;
import com.vivo.unionsdk.net.ResponseCallback;

import java.util.ArrayList;

class AccountUploadCallback implements ResponseCallback {

    TrackManager manager;
    ArrayList events;
    /**
     * The time of the oldest row read for this batch; firstEventSystime holds the time the query
     * was run.
     */
    long lastEventSystime;
    long firstEventSystime;

    AccountUploadCallback(TrackManager manager, ArrayList events, long firstEventSystime, long lastEventSystime) {
        this.manager = manager;
        this.events = events;
        this.firstEventSystime = firstEventSystime;
        this.lastEventSystime = lastEventSystime;
    }

    @Override
    public void onUploadFailed(RequestError error) {
        this.manager.logUploadResult(this.events, false);
        this.manager.tryUploadEvents("Upload failed.");
    }

    @Override
    public void onUploadSuccess(RequestSuccess success) {
        this.manager.logUploadResult(this.events, true);
        this.manager.postDeleteEvents(TrackEventDbHelper.EVENT_TYPE_ACCOUNT,
                this.firstEventSystime, this.lastEventSystime);
    }

}
