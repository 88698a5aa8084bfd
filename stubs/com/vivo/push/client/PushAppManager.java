/* Stand-in for the vivo push client SDK (not served by any registry): picks the app that hosts the push connection; in this stand-in the app hosts its own, while it has network permission. */
package com.vivo.push.client;

import android.content.Context;

import com.vivo.push.client.cache.ClientConfigManager;
import com.vivo.push.model.data.app.PushAppInfo;

public final class PushAppManager {
    private static final PushAppManager INSTANCE = new PushAppManager();

    private PushAppManager() {
    }

    public static PushAppManager getInstance() {
        return INSTANCE;
    }

    /** The current host, or null when push may not use the network. */
    public PushAppInfo getPushApp(Context context) {
        if (context == null || !ClientConfigManager.getInstance(context).isNetPermission()) {
            return null;
        }
        return new PushAppInfo(context.getPackageName(), false);
    }
}
