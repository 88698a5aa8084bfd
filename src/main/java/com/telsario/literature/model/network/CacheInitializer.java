/*
 * Holds one lazily created instance whose initCache hands the given Context to ConfigStore's init.
 */
package com.telsario.literature.model.network;

import android.content.Context;

import com.telsario.literature.model.local.ConfigStore;

public class CacheInitializer {

    private static class SingletonHolder {
        private static final CacheInitializer INSTANCE = new CacheInitializer();
    }

    public static CacheInitializer getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 初始化 ConfigStore
     */
    public void initCache(Context context) {
        ConfigStore.getInstance().init(context);
    }
}
