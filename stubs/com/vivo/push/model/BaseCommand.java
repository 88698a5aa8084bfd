/* Stand-in for the vivo push client SDK (not served by any registry): a push command that travels in an Intent as its type plus the extras its subclass writes. */
package com.vivo.push.model;

import android.content.Intent;

public class BaseCommand {
    /** Intent extra that carries the command type. */
    public static final String EXTRA_COMMAND = "command";

    private final int commandType;

    public BaseCommand(int commandType) {
        this.commandType = commandType;
    }

    public final int getCommandType() {
        return commandType;
    }

    /** Writes the type and the subclass's fields into the intent. */
    public final void write(Intent intent) {
        intent.putExtra(EXTRA_COMMAND, commandType);
        writeToIntent(intent);
    }

    /** Reads the subclass's fields back from an intent written by {@link #write}. */
    public final void read(Intent intent) {
        readFromIntent(intent);
    }

    /** A plain command carries only its type. */
    protected void writeToIntent(Intent intent) {
    }

    protected void readFromIntent(Intent intent) {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + commandType + ")";
    }
}
