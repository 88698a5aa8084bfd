/* Stand-in for a missing part of the vivo upgrade library (vendor code, not served by any registry): configured values (such as a server host) by key and namespace, kept in SharedPreferences named by the namespace; the default is returned when nothing is stored. */
package com.vivo.upgrade.library.config.store;

import android.content.Context;

public final class ConfigStore {
    private static final ConfigStore INSTANCE = new ConfigStore();
    private volatile Context context;

    private ConfigStore() {
    }

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public String getString(String key, String defaultValue, String namespace) {
        Context ctx = context;
        if (ctx == null) {
            return defaultValue;
        }
        return ctx.getSharedPreferences(namespace, Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}
