/*
 * Runs on the tracking worker thread's looper and turns message codes into TrackManager work: 0
 * saves the TrackEvent in obj, and 1 reads and uploads a batch. Other codes are ignored.
 */
package com.vivo.unionsdk.track;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class TrackHandler extends Handler {

    final TrackManager manager;

    TrackHandler(TrackManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: // save event
                manager.saveEvent((TrackEvent) msg.obj);
                return;
            case 1: //upload
                manager.uploadEvents();
                return;
        }
    }
}
