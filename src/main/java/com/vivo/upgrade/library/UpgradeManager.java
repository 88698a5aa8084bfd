/*
 * Drives the upgrade flow for the host app. init stores the application context and must come
 * first, since checkUpgrade, downloadApk, installApk and cancelDownload all read it and act on the
 * app's own package name. Checks and downloads run on TaskExecutor and report back through
 * callback classes, which update a per-package state map and keep the server response in
 * responses. Listener results go through the post methods onto a main-looper Handler. Shared
 * preferences keep a saved version code and an install-error counter across restarts, so a
 * finished self-upgrade can be reported.
 */
package com.vivo.upgrade.library;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.upgrade.library.callback.OnCheckUpgradeListener;
import com.vivo.upgrade.library.callback.OnDownloadListener;
import com.vivo.upgrade.library.callback.OnInstallListener;
import com.vivo.upgrade.library.config.TaskExecutor;
import com.vivo.upgrade.library.config.UpgradeConfig;
import com.vivo.upgrade.library.config.UpgradeState;
import com.vivo.upgrade.library.log.Logger;
import com.vivo.upgrade.library.config.store.ConfigStore;
import com.vivo.upgrade.library.data.ApkInfo;
import com.vivo.upgrade.library.data.AppUpgradeInfo;
import com.vivo.upgrade.library.download.DownloadManager2;
import com.vivo.upgrade.library.request.CheckCallback;
import com.vivo.upgrade.library.request.Endpoint;
import com.vivo.upgrade.library.request.ReportTask;
import com.vivo.upgrade.library.request.RequestParams;
import com.vivo.upgrade.library.request.UpgradeCheckRequest;
import com.vivo.upgrade.library.settings.FileUtils;
import com.vivo.upgrade.library.settings.NetworkUtils;
import com.vivo.upgrade.library.settings.PackageUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

/**
 * VivoUpgradeManager carry real upgrade operations.
 */
public final class UpgradeManager {
    static final String TAG = "VivoUpgradeManager";

    /**
     * Last known state per package; a missing entry is logged as INIT and passes the busy checks.
     */
    private Map<String, UpgradeState> stateMap = new ConcurrentHashMap<>();
    /**
     * Future of the latest download per package, held through a WeakReference; once the referent
     * is cleared, cancelDownload finds null and returns false.
     */
    private Map<String, WeakReference<Future>> downloadTasks = new ConcurrentHashMap<>();

    /**
     * Latest check response per package, written by CheckUpgradeCallback. A download requires an
     * entry here and takes its url, level and version code from it.
     */
    Map<String, ApkInfo> responses = new ConcurrentHashMap<>();
    /**
     * Null until init runs, so every public method depends on init having been called first.
     */
    Context context;
    /**
     * Bound to the main looper so listener callbacks run on the main thread whichever worker
     * produces the result.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Single ton holder
     */
    static final class SingletonHolder {
        /**
         * Created on first access to the holder class, which the JVM initializes once and in a
         * thread-safe way.
         */
        static final UpgradeManager INSTANCE = new UpgradeManager();
    }

    private UpgradeManager() {
    }

    /**
     * init client.
     *
     * @param context Your application context.
     */
    public void init(Context context) {
        // Keeping the application context rather than the one passed in avoids holding an activity
        // for the lifetime of this singleton.
        this.context = context.getApplicationContext();
        ConfigStore.getInstance().init(this.context);
        UpgradeConfig.initRegion();
    }

    /**
     * Check upgrade for this app.
     *
     * @param listener listen for upgrade info.
     */
    public void checkUpgrade(OnCheckUpgradeListener listener) {
        String pkg = context.getPackageName();
        doCheckUpgrade(pkg, listener);
    }

    /**
     * Real download apk operation.
     *
     * @param listener for download progress
     */
    public void downloadApk(OnDownloadListener listener) {
        String pkg = context.getPackageName();
        doDownloadApk(pkg, listener);
    }

    /**
     * Install apk for this app.
     *
     * @param listener for install result
     */
    public void installApk(OnInstallListener listener) {
        String pkg = context.getPackageName();
        int installCode = 1;
        boolean verifyPackage = true;
        Logger.info(TAG, "install package name: " + pkg + ", installCode: "
                + installCode + ", verifyPackage: " + verifyPackage);

        boolean installSuccess = false;
        if (TextUtils.isEmpty(pkg)) {
            postInstallResult(listener, pkg, installSuccess);
        } else {
            String path = PackageUtils.getApkPath(context, pkg);
            // With verifyPackage fixed to true, the apk at the package's path must belong to the
            // current app; otherwise the listener gets false and no install task is submitted.
            if (verifyPackage && !PackageUtils.isPackageConsistent(context, path)) {
                Logger.error(TAG, path + " 's package not consistent with current app " + context.getPackageName());
                postInstallResult(listener, pkg, installSuccess);
            } else {
                InstallTask queryTask = new InstallTask(this, pkg, listener, path);
                TaskExecutor.submit(queryTask);
            }
        }
    }

    /**
     * Cancel the download operation.
     *
     * @return true for cancel success.
     */
    public boolean cancelDownload() {
        String pkg = context.getPackageName();

        // Returns false without changing state when no download was recorded for this package or
        // its Future has been cleared.
        WeakReference<Future> ref = downloadTasks.get(pkg);
        if (ref != null) {
            Future task = ref.get();
            if (task != null) {
                // cancel(true) interrupts a running download; it returns false for a task that
                // already finished or was cancelled, and the state is then left as it is.
                boolean result = task.cancel(true);
                if (result) {
                    updateState(pkg, UpgradeState.DOWNLOAD_CANCELED);
                    // The stored response supplies the level and version code for report type 12;
                    // without it the caller still gets true but nothing is reported.
                    ApkInfo apkInfo = responses.get(pkg);
                    if (apkInfo != null) {
                        reportUpgradeEvent(context, pkg, apkInfo.level, 12, apkInfo.newVerCode);
                    }
                }

                return result;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Builds a report for the user-operation endpoint and runs it off the caller's thread.
     * reportType passes through unchanged, for example 11 when a download is queued, 12 on cancel
     * and 13 on download success.
     */
    public static void reportUpgradeEvent(Context context, String pkg, int level, int reportType, int newVerCode) {
        ReportTask reportRequest = new ReportTask(context, pkg, Endpoint.userOperationLog, level, reportType, newVerCode);
        TaskExecutor.submit(new ReportRunnable(reportRequest));
    }

    static void tryReportUpgrade(UpgradeManager upgradeManager, String pkg, int level) {
        // Only the host app's own package is compared with the saved version code.
        if (upgradeManager.context.getPackageName().equals(pkg)) {
            // upgrade self, try report success.
            SharedPreferences sp = upgradeManager.context.getSharedPreferences("vivo_upgrade_prefs", Context.MODE_PRIVATE);
            String versionCodeKey = "vivo_upgrade_version_code_" + pkg;
            // challenger is the version code saved before installing, or -1 when none is stored,
            // which never triggers a report.
            int challenger = sp.getInt(versionCodeKey, -1);
            int current = -1;
            try {
                PackageManager packageManager = upgradeManager.context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(pkg, 0);
                current = packageInfo.versionCode;
                // Example: with 5 saved and 6 installed, type 14 is reported with 6, the apk is
                // deleted, 6 is saved and the error counter is reset. With 6 saved and 6 installed
                // nothing happens, so the report is not repeated.
                if (challenger > 0 && challenger < current) {
                    reportUpgradeEvent(upgradeManager.context, pkg, level, 14, current);
                    FileUtils.deleteFile(PackageUtils.getApkPath(upgradeManager.context, pkg));
                    sp.edit().putInt(versionCodeKey, current).apply();
                    sp.edit().putInt("vivo_upgrade_install_error_times", 0).apply();
                }
            } catch (Exception e) {
                Logger.error(TAG, "tryReportUpgrade error. " + e.getMessage());
            }
        }
    }

    /**
     * Decides whether a downloaded apk should be discarded after an install attempt. When the
     * install-clicked flag is set, the error counter is incremented. If the counter was 0, 1 or 2
     * beforehand, the apk is deleted and true is returned; from the fourth time on the file is
     * kept and false is returned. The flag is cleared on every path.
     */
    static boolean checkInstallError(UpgradeManager upgradeManager, String pkg) {
        SharedPreferences sp = upgradeManager.context.getSharedPreferences("vivo_upgrade_prefs", Context.MODE_PRIVATE);
        boolean haveClickInstalled = sp.getBoolean("vivo_upgrade_have_click_installed", false);

        if (haveClickInstalled) {
            int times = sp.getInt("vivo_upgrade_install_error_times", 0);
            sp.edit().putInt("vivo_upgrade_install_error_times", times + 1).apply();
            if (times >= 0 && times < 3) {
                FileUtils.deleteFile(PackageUtils.getApkPath(upgradeManager.context, pkg));
                Logger.info(TAG, "error apk delete success");
                sp.edit().putBoolean("vivo_upgrade_have_click_installed", false).apply();
                return true;
            }
        }

        sp.edit().putBoolean("vivo_upgrade_have_click_installed", false).apply();
        return false;
    }

    /**
     * Before installing over this app, keeps the installed version code when the downloaded apk is
     * newer, so that tryReportUpgrade reports the upgrade after the restart.
     */
    static void checkApkVersion(UpgradeManager upgradeManager, String pkg, int currentVersionCode) {
        // getPackageArchiveInfo gives null for a missing or unreadable file, in which case nothing
        // is saved.
        PackageInfo apkInfo = upgradeManager.context.getPackageManager()
                .getPackageArchiveInfo(PackageUtils.getApkPath(upgradeManager.context, pkg), 0);
        // Example: installed 5 and archive 6 saves 5; after the restart, tryReportUpgrade sees 5
        // below the new installed 6 and reports.
        if (apkInfo != null && apkInfo.versionCode > currentVersionCode) {
            saveVersionCode(upgradeManager, pkg, currentVersionCode);
        }
    }

    static void saveVersionCode(UpgradeManager upgradeManager, String pkg, int versionCode) {
        SharedPreferences sp = upgradeManager.context.getSharedPreferences("vivo_upgrade_prefs", Context.MODE_PRIVATE);
        String versionCodeKey = "vivo_upgrade_version_code_" + pkg;
        sp.edit().putInt(versionCodeKey, versionCode).apply();
    }

    void postCheckResult(OnCheckUpgradeListener listener, int result, AppUpgradeInfo upgradeInfo) {
        Logger.debug(TAG, "check upgrade result: " + result);
        // A null listener drops the result, but the debug line above still records it.
        if (listener == null) {
            return;
        } else {
            handler.post(new CheckResultRunnable(this, listener, result, upgradeInfo));
        }
    }

    void postDownloadResult(OnDownloadListener listener, int result, String path) {
        Logger.debug(TAG, "download result, code: " + result + ", filePath:" + path);

        if (listener == null) {
            return;
        } else {
            handler.post(new DownloadResultRunnable(this, listener, result, path));
        }
    }

    static void postInstallResult(UpgradeManager upgradeManager, OnInstallListener listener, String pkg, boolean success) {
        upgradeManager.postInstallResult(listener, pkg, success);
    }

    void postInstallResult(OnInstallListener listener, String pkg, boolean success) {
        if (listener == null) {
            return;
        } else {
            handler.post(new InstallResultRunnable(this, listener, pkg, success));
        }
    }

    /**
     * Any transition is accepted; the map is read only for this log line and for the busy checks
     * in doCheckUpgrade and doDownloadApk.
     */
    void updateState(String pkg, UpgradeState state) {
        UpgradeState current = stateMap.get(pkg);
        Logger.info(TAG, "update state from", (current == null ? UpgradeState.INIT : current).name(), "to", state.name());
        // update state.
        stateMap.put(pkg, state);
    }

    /**
     * Copies the response's public fields into the listener-facing type; null gives null, as when
     * a busy answer is posted before any response was stored.
     */
    static AppUpgradeInfo toAppUpgradeInfo(ApkInfo apkInfo) {
        if (apkInfo == null) {
            return null;
        }

        AppUpgradeInfo info = new AppUpgradeInfo();
        info.setLevel(apkInfo.level);
        info.setPackageName(apkInfo.packageName);
        info.setNewVerCode(apkInfo.newVerCode);
        info.setNewVerName(apkInfo.newVerName);
        info.setApkSize(apkInfo.apkSize);
        info.setUpdateContent(apkInfo.updateContent);

        return info;
    }

    /**
     * Any exception from the package manager is treated as the permission not being granted.
     */
    private boolean hasStoragePermission() {
        boolean hasPermission = true;
        try {
            PackageManager packageManager = context.getPackageManager();
            int result = packageManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, context.getPackageName());
            if (result != PackageManager.PERMISSION_GRANTED) {
                hasPermission = false;
            } else {
                hasPermission = true;
            }
        } catch (Exception e) {
            hasPermission = false;
            Logger.error(TAG, "check storage permission failed.");
        }
        return hasPermission;
    }

    /**
     * INTERNET and ACCESS_NETWORK_STATE must both be granted; either one missing, or an exception,
     * gives false.
     */
    private boolean hasBasicPermissions() {
        boolean hasPermission = true;
        try {
            PackageManager packageManager = context.getPackageManager();
            int internet = packageManager.checkPermission(Manifest.permission.INTERNET, context.getPackageName());
            int network = packageManager.checkPermission(Manifest.permission.ACCESS_NETWORK_STATE, context.getPackageName());
            if (internet != PackageManager.PERMISSION_GRANTED ||
                    network != PackageManager.PERMISSION_GRANTED) {
                hasPermission = false;
            }
        } catch (Exception e) {
            hasPermission = false;
            Logger.error(TAG, "check basic permission failed.");
        }

        return hasPermission;
    }

    /**
     * @param packageName for check update
     * @param listener    for deliver upgrade info
     */
    private synchronized void doCheckUpgrade(String packageName, OnCheckUpgradeListener listener) {
        Logger.info(TAG, "checkUpgrade, packageName: " + packageName + ", listener:" + listener);
        // Guards run in a fixed order, each posting its own code and returning: empty package 1,
        // no network 3, missing permissions 4, check running 5, download running 6. Because this
        // method and doDownloadApk are synchronized on the manager, the state read and the switch
        // to CHECK_UPGRADING cannot interleave with another call.
        if (TextUtils.isEmpty(packageName)) {
            // post 1
            postCheckResult(listener, 1, null);
            return;
        }

        boolean networkAvailable = NetworkUtils.isNetworkAvailable(context);
        if (!networkAvailable) {
            // post 3
            postCheckResult(listener, 3, null);
            return;
        }

        // check permissions.
        boolean hasPermission = hasBasicPermissions();
        if (!hasPermission) {
            postCheckResult(listener, 4, null);
            return;
        }

        UpgradeState state = stateMap.get(packageName);
        if (state != null) {
            if (UpgradeState.CHECK_UPGRADING.equals(state)) {
                // The busy answer carries the previously stored response if one exists, otherwise
                // null info.
                postCheckResult(listener, 5, toAppUpgradeInfo(responses.get(packageName)));
                return;
            } else if (UpgradeState.DOWNLOADING.equals(state)) {
                postCheckResult(listener, 6, toAppUpgradeInfo(responses.get(packageName)));
                return;
            }
        }

        // Setting the state before submitting makes a call that arrives while the request is in
        // flight hit the busy branch; CheckUpgradeCallback later moves it to CHECK_DONE or
        // CHECK_FAILED.
        updateState(packageName, UpgradeState.CHECK_UPGRADING);

        CheckCallback callback = new CheckUpgradeCallback(this, packageName, listener);

        Endpoint endpoint = Endpoint.selfUpgrade;
        UpgradeCheckRequest request = new UpgradeCheckRequest(context, packageName, endpoint, callback);

        CheckRequestRunnable checkTask = new CheckRequestRunnable(this, request);
        TaskExecutor.submit(checkTask);
    }

    /**
     * Download codes differ from the check codes: empty package 1, no network 2, missing network
     * or storage permission 3, downloads disabled by config 10, no stored check response 4, check
     * running 5, download running 6, and 1 again when the url cannot be built. A check must
     * therefore have succeeded before a download can start.
     */
    private synchronized void doDownloadApk(String packageName, OnDownloadListener listener) {
        Logger.info(TAG, "downloadApk, packageName: " + packageName + ", listener:" + listener);

        if (TextUtils.isEmpty(packageName)) {
            // post 1
            postDownloadResult(listener, 1, null);
            return;
        }

        boolean networkAvailable = NetworkUtils.isNetworkAvailable(context);
        if (!networkAvailable) {
            // post 2
            postDownloadResult(listener, 2, null);
            return;
        }

        // check permissions.
        if (!hasBasicPermissions() || !hasStoragePermission()) {
            postDownloadResult(listener, 3, null);
            return;
        }

        // check download condition.
        boolean canInvoke = UpgradeConfig.isDownloadAvailable();
        if (!canInvoke) {
            // post 10
            postDownloadResult(listener, 10, null);
            return;
        }

        ApkInfo info = responses.get(packageName);
        if (info == null) {
            // post 4
            postDownloadResult(listener, 4, null);
            return;
        }

        UpgradeState state = stateMap.get(packageName);
        if (state != null) {
            if (UpgradeState.CHECK_UPGRADING.equals(state)) {
                postDownloadResult(listener, 5, null);
                return;
            } else if (UpgradeState.DOWNLOADING.equals(state)) {
                postDownloadResult(listener, 6, null);
                return;
            }
        }

        // everything ready!
        updateState(packageName, UpgradeState.DOWNLOADING);

        // From here on the state is DOWNLOADING; the callback or DownloadRunnable moves it on, and
        // a url build failure below sets DOWNLOAD_FAILED so later calls are not blocked.
        com.vivo.upgrade.library.download.DownloadCallback callback = new ApkDownloadCallback(this, packageName, listener, info);

        String url;
        String defaultUrl = info.downloadUrl;
        // Device, locale, country and network parameters are appended to the server's download
        // url, with origin fixed at 2.
        try {
            RequestParams requestParams = new RequestParams(context, packageName);
            Map<String, String> params = requestParams.addDeviceParams(new HashMap<String, String>());
            params.put("origin", Integer.toString(2));
            params.put("locale", Locale.getDefault().getLanguage());
            params.put("country", Locale.getDefault().getCountry());
            params.put("countrycode", PackageUtils.getCountryCode());
            params = requestParams.addNetworkParams(params);
            url = RequestParams.buildUrl(defaultUrl, params);
        } catch (Exception e) {
            Logger.error(TAG, "build download url failed." + e.getMessage());
            updateState(packageName, UpgradeState.DOWNLOAD_FAILED);
            postDownloadResult(listener, 1, null);
            return;
        }

        DownloadManager2 downloadRequest = new DownloadManager2.ManagerBuilder(context, url)
                .setInfo(info)
                .setTargetPath(PackageUtils.getApkPath(context, packageName))
                .setProgressListener(callback).build();

        // Only a weak reference to the Future is kept, and the next download of the same package
        // replaces this entry.
        Future<?> future = TaskExecutor.submit(new DownloadRunnable(this, downloadRequest, packageName, listener));
        downloadTasks.put(packageName, new WeakReference<>(future));

        // Report type 11 is submitted as soon as the task is queued, before any bytes are
        // transferred.
        reportUpgradeEvent(context, packageName, info.level, 11, info.newVerCode);
    }
}
