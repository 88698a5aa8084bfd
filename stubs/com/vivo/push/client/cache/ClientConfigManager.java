/* Stand-in for the vivo push client SDK (not served by any registry): the client's switches (push on/off, debug, network permission, reported statuses) kept in SharedPreferences. */
package com.vivo.push.client.cache;

import android.content.Context;
import android.content.SharedPreferences;

public final class ClientConfigManager {
    private static ClientConfigManager instance;
    private final SharedPreferences prefs;

    private ClientConfigManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("com.vivo.push.client_config", Context.MODE_PRIVATE);
    }

    public static synchronized ClientConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new ClientConfigManager(context);
        }
        return instance;
    }

    public void enablePush() {
        prefs.edit().putBoolean("push_enable", true).apply();
    }

    public void disablePush() {
        prefs.edit().putBoolean("push_enable", false).apply();
    }

    public boolean isPushEnabled() {
        return prefs.getBoolean("push_enable", false);
    }

    public boolean isDebug() {
        return prefs.getBoolean("debug", false);
    }

    public boolean isNetPermission() {
        return prefs.getBoolean("net_permission", true);
    }

    public void setNetPermission(boolean permission) {
        prefs.edit().putBoolean("net_permission", permission).apply();
    }

    public void setServiceStatus(int status) {
        prefs.edit().putInt("service_status", status).apply();
    }

    public void setReceiverStatus(int status) {
        prefs.edit().putInt("receiver_status", status).apply();
    }
}
