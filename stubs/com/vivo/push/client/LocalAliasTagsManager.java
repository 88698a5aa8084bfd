/* Stand-in for the vivo push client SDK (not served by any registry): the alias and tags this device is registered under, cached in memory and SharedPreferences. */
package com.vivo.push.client;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public final class LocalAliasTagsManager {
    private static LocalAliasTagsManager instance;
    private final SharedPreferences prefs;
    private String alias;
    private final Set<String> tags = new LinkedHashSet<>();
    private boolean loaded;

    private LocalAliasTagsManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("com.vivo.push.alias_tags", Context.MODE_PRIVATE);
    }

    public static synchronized LocalAliasTagsManager getInstance(Context context) {
        if (instance == null) {
            instance = new LocalAliasTagsManager(context);
        }
        return instance;
    }

    /** Loads the stored alias and tags. */
    public synchronized void init() {
        alias = prefs.getString("alias", null);
        tags.clear();
        String stored = prefs.getString("tags", "");
        if (stored.length() > 0) {
            tags.addAll(Arrays.asList(stored.split(",")));
        }
        loaded = true;
    }

    public synchronized void setAlias(String newAlias) {
        ensureLoaded();
        alias = newAlias;
        prefs.edit().putString("alias", newAlias).apply();
    }

    public synchronized void addTags(Collection<String> newTags) {
        ensureLoaded();
        tags.addAll(newTags);
        saveTags();
    }

    private void ensureLoaded() {
        if (!loaded) {
            init();
        }
    }

    private void saveTags() {
        StringBuilder sb = new StringBuilder();
        for (String tag : tags) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(tag);
        }
        prefs.edit().putString("tags", sb.toString()).apply();
    }
}
