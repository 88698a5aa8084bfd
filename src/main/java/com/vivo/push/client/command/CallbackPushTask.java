/*
 * Extends PushTask with a callback that subclasses may invoke and a handler they can post work to.
 */
package com.vivo.push.client.command;

import android.os.Handler;
import android.os.Looper;

import com.vivo.push.model.BaseCommand;
import com.vivo.push.sdk.service.PushMessageCallback;

public abstract class CallbackPushTask extends PushTask {
    /**
     * Static and bound to the main looper, so every subclass shares one handler for running work
     * on the UI thread.
     */
    protected static final Handler handler = new Handler(Looper.getMainLooper());
    protected PushMessageCallback callback;

    CallbackPushTask(BaseCommand command) {
        super(command);
    }

    public final void setCallback(PushMessageCallback messageCallback) {
        this.callback = messageCallback;
    }
}
