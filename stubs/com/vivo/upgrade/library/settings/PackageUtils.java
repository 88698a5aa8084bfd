/* Stand-in for a missing part of the vivo upgrade library (vendor code, not served by any registry): package, build and path helpers,
 * and silent install through the package manager shell command. */
package com.vivo.upgrade.library.settings;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.upgrade.library.config.Region;
import com.vivo.upgrade.library.config.UpgradeConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Locale;

public final class PackageUtils {
    private PackageUtils() {
    }

    /** A system property (android.os.SystemProperties), or the default when unset or unreadable. */
    public static String getProperty(String key, String defaultValue) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            String value = (String) get.invoke(null, key, defaultValue);
            return value == null ? defaultValue : value;
        } catch (Throwable e) {
            return defaultValue;
        }
    }

    /** Where the apk of a package is downloaded to (and installed from). */
    public static String getApkPath(Context context, String packageName) {
        String dir = UpgradeConfig.downloadDir != null ? UpgradeConfig.downloadDir : context.getFilesDir().getPath();
        return dir + File.separator + packageName + ".apk";
    }

    /** The device's country code: the vivo region property, else the default locale's country. */
    public static String getCountryCode() {
        String code = getProperty("ro.product.country.region", "");
        return TextUtils.isEmpty(code) ? Locale.getDefault().getCountry() : code;
    }

    /** True when the file exists and its md5 equals the given one (case ignored). */
    public static boolean isMd5Match(String path, String md5) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(md5)) {
            return false;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return false;
        }
        String fileMd5 = Md5Utils.computeMd5(file);
        return fileMd5 != null && fileMd5.equalsIgnoreCase(md5);
    }

    /** The open (third-party app) edition: the region chosen at init is one of the open ones. */
    public static boolean isOpenBuild() {
        Region region = UpgradeConfig.getRegion();
        return region == Region.DOMESTIC_OPEN || region == Region.EX_OPEN;
    }

    /** True when the apk at the path is a build of the calling app. */
    public static boolean isPackageConsistent(Context context, String apkPath) {
        try {
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
            return info != null && context.getPackageName().equals(info.packageName);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isProductionBuild() {
        return "user".equals(Build.TYPE);
    }

    public static final class CommandResult {
        public int result;
        public String successMsg;
        public String errorMsg;

        public CommandResult(int result, String successMsg, String errorMsg) {
            this.result = result;
            this.successMsg = successMsg;
            this.errorMsg = errorMsg;
        }

        @Override
        public String toString() {
            return "CommandResult{result=" + result + ", successMsg=" + successMsg + ", errorMsg=" + errorMsg + "}";
        }
    }

    /** Runs "pm install -r" on the apk; works only for apps allowed to install packages. */
    public static CommandResult installSilent(Context context, String apkPath) {
        try {
            Process process = new ProcessBuilder("pm", "install", "-r", apkPath).start();
            String out = readAll(process.getInputStream());
            String err = readAll(process.getErrorStream());
            int code = process.waitFor();
            return new CommandResult(code, out, err);
        } catch (Exception e) {
            return new CommandResult(-1, null, String.valueOf(e.getMessage()));
        }
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
