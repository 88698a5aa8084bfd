/*
 * Command of type 100 carrying a network-permission flag; CommandTaskFactory maps type 100 to
 * ChangeNetPromissTask, which reads the flag through getPermission.
 */
package com.vivo.push.client.command;

import android.content.Intent;

import com.vivo.push.model.BaseCommand;

public final class ChangeNetPromissCommand extends BaseCommand {
    private boolean netPermission;

    public ChangeNetPromissCommand(boolean permission) {
        super(100);
        this.netPermission = permission;
    }

    /**
     * Writes nothing, and readFromIntent reads nothing, so the flag lives only in this object and
     * does not travel through an Intent.
     */
    protected final void writeToIntent(Intent intent) {
    }

    public final boolean getPermission() {
        return this.netPermission;
    }

    protected final void readFromIntent(Intent intent) {
    }

    public final String toString() {
        return "ChangeNetPromissCommand";
    }
}
