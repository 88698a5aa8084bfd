/*
 * Callback command of type 7 that carries log text, a level and a server-log flag through Intent
 * extras. The setters fill it before writeToIntent, and readFromIntent restores it on the
 * receiving side.
 */
package com.vivo.push.client.command;

import android.content.Intent;

public final class OnLogCommand extends OnCallBackCommand {
    private String content;
    /**
     * These defaults match the readFromIntent fallbacks of 0 and false, so an absent extra gives
     * the same value as an unset field.
     */
    private int logLevel = 0;
    private boolean serverLog = false;

    /**
     * PushTask.run skips its command log line for this command type.
     */
    public OnLogCommand() {
        super(7);
    }

    protected final void writeToIntent(Intent intent) {
        super.writeToIntent(intent);
        intent.putExtra("content", this.content);
        intent.putExtra("log_level", this.logLevel);
        intent.putExtra("is_server_log", this.serverLog);
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public final void setServerLog(boolean isServerLog) {
        this.serverLog = isServerLog;
    }

    protected final void readFromIntent(Intent intent) {
        super.readFromIntent(intent);
        this.content = intent.getStringExtra("content");
        // Unlike the parent class, these fallbacks are constants rather than the current field
        // values, so a read overwrites any value set earlier.
        this.logLevel = intent.getIntExtra("log_level", 0);
        this.serverLog = intent.getBooleanExtra("is_server_log", false);
    }

    public final String getContent() {
        return this.content;
    }

    public final int getLogLevel() {
        return this.logLevel;
    }

    public final boolean isServerLog() {
        return this.serverLog;
    }

    public final String toString() {
        return "OnLogCommand";
    }
}
