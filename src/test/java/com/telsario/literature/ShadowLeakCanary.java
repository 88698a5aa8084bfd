/*
 * Robolectric puts this shadow in place of the named LeakCanary class. Every install call,
 * whatever Application it gets and however often a test run makes it, returns the disabled watcher
 * and never reaches the real install.
 */
package com.telsario.literature;

import android.app.Application;

import com.squareup.leakcanary.RefWatcher;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part of LeakCanary: Robolectric makes a new Application for every test in one process, and LeakCanary
 * refuses a second install per process. Under the host no leaks are watched; the install hands back the disabled watcher.
 */
@Implements(className = "com.squareup.leakcanary.LeakCanary", isInAndroidSdk = false)
public class ShadowLeakCanary {
    @Implementation
    protected static RefWatcher install(Application application) {
        return RefWatcher.DISABLED;
    }
}
