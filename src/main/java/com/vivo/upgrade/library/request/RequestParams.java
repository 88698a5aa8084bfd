/*
 * Collects request parameters that describe the calling app, the device and the network, and turns
 * parameter maps into URL-encoded strings. The constructor resolves the package through
 * PackageManager and caches its name, version and APK path. addDeviceParams and addNetworkParams
 * then add entries to a caller's map, and the static buildUrl and encodeParams serialise it for
 * BaseRequest. Maps are raw and must hold String keys and values, because encodeParams casts each
 * entry.
 */
package com.vivo.upgrade.library.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.vivo.upgrade.library.config.DownloadException;
import com.vivo.upgrade.library.log.Logger;
import com.vivo.upgrade.library.settings.DeviceInfo;
import com.vivo.upgrade.library.settings.FileUtils;
import com.vivo.upgrade.library.settings.Md5Utils;
import com.vivo.upgrade.library.settings.NetworkUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 参数封装类
 *
 */
public final class RequestParams {

    private Context context;
    /**
     * 包名
     */
    private String packageName;
    /**
     * 版本code
     */
    private int versionCode;
    /**
     * 版本名
     */
    private String versionName;
    /**
     * 应用在设备中的绝对路径
     */
    private String sourceDir;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param pkgName 包名
     */
    public RequestParams(Context context, String pkgName) {
        // Stays -1 if PackageManager hands back no package info.
        this.versionCode = -1;
        this.context = context;
        this.packageName = pkgName;
        try {
            PackageInfo pkgInfo = this.context.getPackageManager().
                    getPackageInfo(this.packageName, 0);
            if (pkgInfo != null) {
                this.packageName = pkgInfo.packageName;
                this.versionCode = pkgInfo.versionCode;
                this.versionName = pkgInfo.versionName;
                if (pkgInfo.applicationInfo != null) {
                    this.sourceDir = pkgInfo.applicationInfo.sourceDir;
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            Logger.error("NetUtil", "parse apk error.", "UTF-8");
            throw new DownloadException(1,
                    "parse " + this.packageName + " error. " + e.getMessage());
        }
    }

    /**
     * 组装请求链接
     *
     * @param baseUrl 被请求地址
     * @param params  参数
     * @return 连接
     */
    public static String buildUrl(String baseUrl, Map params) {
        StringBuilder result = new StringBuilder(baseUrl);
        // Joins with '?' unless the base already has a query. Example: base ".../p" with a=1 and
        // b="x y" gives ".../p?a=1&b=x+y", in the map's iteration order; an empty map leaves a
        // trailing '?'.
        result.append(!baseUrl.contains("?") ? "?" : "&");
        result.append(encodeParams(params));
        return result.toString();
    }

    /**
     * 对参数的值进行编码
     *
     * @param params 参数
     * @return 编码过后的参数
     */
    public static String encodeParams(Map params) {
        StringBuilder result = new StringBuilder();

        try {
            // Unchecked casts: a key or value that is not a String throws ClassCastException here.
            for (Map.Entry e : (Set<Map.Entry>) params.entrySet()) {
                String key = (String) e.getKey();
                String value = (String) e.getValue();
                if (key != null) {
                    key = URLEncoder.encode(key, "UTF-8");
                }

                if (value != null) {
                    value = URLEncoder.encode(value, "UTF-8");
                }

                // Each pair gets a leading '&' and the first one is removed after the loop; a null
                // key or value is appended as the text "null".
                result.append("&");
                result.append(key);
                result.append("=");
                result.append(value);
            }
        } catch (UnsupportedEncodingException e) {
            Logger.error("NetUtil", "not support encoding type", "UTF-8");
        }

        // replaceFirst takes a regex, but '&' has no special meaning in one, so exactly the first
        // separator is dropped.
        return result.toString().replaceFirst("&", "");
    }

    public final String getPackageName() {
        return this.packageName;
    }

    /**
     * 将设备和apk信息追加到参数列表中
     *
     * @param params 参数列表
     * @return 参数列表
     */
    public final Map addDeviceParams(Map params) {
        params.put("model", DeviceInfo.getModel());
        params.put("e", DeviceInfo.getDeviceType());
        String imei = DeviceInfo.getImei(this.context);
        params.put("imei", imei);
        params.put("av", String.valueOf(Build.VERSION.SDK_INT));
        params.put("an", Build.VERSION.RELEASE);
        String ssv = this.sourceDir;
        long ssvInt;
        // With no APK path the value falls back to System.nanoTime(), so it changes on every call;
        // otherwise it is computed from the APK file's bytes through Md5Utils.toLong.
        if (TextUtils.isEmpty(ssv)) {
            ssvInt = System.nanoTime();
        } else {
            ssvInt = Md5Utils.toLong(FileUtils.readFile(new File(ssv)));
        }

        params.put("ssv", String.valueOf(ssvInt));
        params.put("versionName", this.versionName);
        params.put("sdkVersion", Integer.toString(1000003));
        params.put("versionCode", Integer.toString(this.versionCode));
        return params;
    }

    public final String getSourceDir() {
        return this.sourceDir;
    }

    /**
     * 将网络信息追加到参数列表中
     *
     * @param param 参数列表
     * @return 参数列表
     */
    public final Map addNetworkParams(Map param) {
        // Accepts null and returns a new map in that case; otherwise the given map is filled and
        // returned.
        if (param == null) {
            param = new HashMap();
        }


        param.put("elapsedtime", Long.toString(SystemClock.elapsedRealtime()));
        String nt = null;
        if (this.context != null) {
            NetworkInfo info = NetworkUtils.getActiveNetwork(this.context);
            if (info != null && info.getState() ==
                    NetworkInfo.State.CONNECTED) {
                // Type 1 is ConnectivityManager.TYPE_WIFI and 0 is TYPE_MOBILE; mobile reports
                // extra info and subtype name joined by '_'. Other types, no active network or a
                // state other than CONNECTED leave nt null, which encodeParams sends as "null".
                if (info.getType() == 1) {
                    nt = info.getTypeName();
                } else if (info.getType() == 0) {
                    nt = info.getExtraInfo() + "_" + info.getSubtypeName();
                }
            }
        }

        param.put("nt", nt);
        param.put("s", "-1");
        return param;
    }
}
