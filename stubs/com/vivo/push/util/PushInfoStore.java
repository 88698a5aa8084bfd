/* Stand-in for the vivo push client SDK (not served by any registry): per-package push state (client id, server key, last report) kept in SharedPreferences. */
package com.vivo.push.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PushInfoStore {
    private static PushInfoStore instance;
    private final SharedPreferences prefs;

    private PushInfoStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("com.vivo.push.info", Context.MODE_PRIVATE);
    }

    public static synchronized PushInfoStore getInstance(Context context) {
        if (instance == null) {
            instance = new PushInfoStore(context);
        }
        return instance;
    }

    public String getClientId() {
        return prefs.getString("client_id", null);
    }

    public void setClientId(String clientId) {
        prefs.edit().putString("client_id", clientId).apply();
    }

    /** Base64 X.509 public key the push server signs its commands with; absent until one is set. */
    public String getPublicKey() {
        return prefs.getString("public_key", null);
    }

    public void setLastReport(String report) {
        prefs.edit().putString("last_report", report).apply();
    }

    /** Drops everything stored for this package; the next bind issues a new client id. */
    public void clear() {
        prefs.edit().clear().apply();
    }
}
