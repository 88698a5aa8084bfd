/*
 * Registers the given receiver on the context for the single broadcast action
 * "action_update_book_self"; the caller stays responsible for unregistering it.
 */
package com.telsario.literature.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public class ReceiverRegistrar {

    public static void registerUpdateReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_update_book_self");
        context.registerReceiver(receiver, intentFilter);
    }

}
