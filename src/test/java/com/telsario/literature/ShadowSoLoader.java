/*
 * Robolectric puts this shadow in place of SoLoader by class name. Its init ignores the context
 * and the flags and returns at once, so nothing is scanned or loaded.
 */
package com.telsario.literature;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part of Fresco's native loader: Robolectric installs no APK, so the application has no native library
 * folder for SoLoader to scan. Initialising finds nothing to load; Fresco then decodes through the framework.
 */
@Implements(className = "com.facebook.soloader.SoLoader", isInAndroidSdk = false)
public class ShadowSoLoader {
    @Implementation
    protected static void init(Context context, int flags) {
    }
}
