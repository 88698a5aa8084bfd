/* Stand-in for the vivo push client SDK (not served by any registry): logcat logging; in debug mode the command log also reaches the app's receiver through onLog. */
package com.vivo.push.util;

import android.content.Context;
import android.util.Log;

import com.vivo.push.client.CommandDispatcher;
import com.vivo.push.client.command.OnLogCommand;

public final class LogUtil {
    private static final String TAG = "VivoPush";
    private static volatile boolean debug;

    private LogUtil() {
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void d(String tag, String msg) {
        Log.d(TAG, tag + ": " + msg);
    }

    /** Writes to logcat; in debug mode also sends the line to the app's receiver (onLog). */
    public static void log(Context context, String msg) {
        Log.i(TAG, msg);
        if (debug && context != null) {
            OnLogCommand command = new OnLogCommand();
            command.setContent(msg);
            command.setLogLevel(Log.INFO);
            command.setServerLog(false);
            CommandDispatcher.getInstance().dispatch(command);
        }
    }
}
