/*
 * Callback command of type 2 that carries two string lists, content and error messages, as Intent
 * extras after the inherited request id and status code.
 */
package com.vivo.push.client.command;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public final class OnDelTagsCommand extends OnCallBackCommand {
    /**
     * Both lists start null and have no setters, so they hold values only after readFromIntent.
     */
    private ArrayList<String> content = null;
    private ArrayList<String> errorMsg = null;

    public OnDelTagsCommand() {
        super(2);
    }

    @Override
    protected final void writeToIntent(Intent intent) {
        super.writeToIntent(intent);
        intent.putStringArrayListExtra("content", this.content);
        intent.putStringArrayListExtra("error_msg", this.errorMsg);
    }

    @Override
    protected final void readFromIntent(Intent intent) {
        super.readFromIntent(intent);
        // A missing extra yields null, so callers of getContent and getErrorMsg must handle null.
        this.content = intent.getStringArrayListExtra("content");
        this.errorMsg = intent.getStringArrayListExtra("error_msg");
    }

    /**
     * Returns the stored list itself, so changes made by the caller alter this command's state.
     */
    public final List<String> getContent() {
        return this.content;
    }

    public final List<String> getErrorMsg() {
        return this.errorMsg;
    }

    public final String toString() {
        return "OnDelTagsCommand";
    }
}
