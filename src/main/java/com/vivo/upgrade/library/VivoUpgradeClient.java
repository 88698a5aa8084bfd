package com.vivo.upgrade.library;

import android.content.Context;

import com.vivo.upgrade.library.callback.OnCheckUpgradeListener;
import com.vivo.upgrade.library.callback.OnDownloadListener;
import com.vivo.upgrade.library.callback.OnInstallListener;
import com.vivo.upgrade.library.log.Logger;

/**
 * VivoUpgradeClient operate upgrade.
 */
public final class VivoUpgradeClient {
    /**
     * Enable verbose log for development.
     *
     * @param flag true for debug mode.
     */
    public static void setDebugMode(boolean flag) {
        // touches the singleton so the manager is created
        UpgradeManager manager = UpgradeManager.SingletonHolder.INSTANCE;
        // Reading INSTANCE loads the holder class, so the manager exists before the log flag
        // changes.
        Logger.setVerbose(flag);
    }

    /**
     * Init upgrade client.
     *
     * @param context Your application context.
     */
    public static void init(Context context) {
        // Call this first. Every other method reads the stored context, and calling one before
        // init throws on a null context.
        UpgradeManager.SingletonHolder.INSTANCE.init(context);
    }

    /**
     * Check upgrade for this app.
     *
     * @param listener listen for upgrade info.
     */
    public static void checkUpgrade(OnCheckUpgradeListener listener) {
        UpgradeManager.SingletonHolder.INSTANCE.checkUpgrade(listener);
    }

    /**
     * Real download apk operation.
     *
     * @param listener for download progress
     */
    public static void downloadApk(OnDownloadListener listener) {
        UpgradeManager.SingletonHolder.INSTANCE.downloadApk(listener);
    }

    /**
     * Install apk for this app.
     *
     * @param listener for install result
     */
    public static void installApk(OnInstallListener listener) {
        UpgradeManager.SingletonHolder.INSTANCE.installApk(listener);
    }

    /**
     * Cancel the download operation.
     *
     * @return true for cancel success.
     */
    public static boolean cancelDownload() {
        // This is false when no download was started for this app, when its Future is already
        // gone, or when cancel is refused.
        return UpgradeManager.SingletonHolder.INSTANCE.cancelDownload();
    }

    /**
     * This is a static-only facade, so it is not instantiable.
     */
    private VivoUpgradeClient() {
    }
}
