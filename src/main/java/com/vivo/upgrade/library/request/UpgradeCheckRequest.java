/*
 * Builds the upgrade-check request, a BaseRequest whose parameters combine app and device data
 * from RequestParams with stored identity values, locale and network details, and whose response
 * UpgradeCheckParser parses. getParams runs inside every connection attempt, so all values,
 * elapsed times included, are recomputed on each retry.
 */
package com.vivo.upgrade.library.request;

import android.content.ContentResolver;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.vivo.upgrade.library.request.parser.UpgradeCheckParser;
import com.vivo.upgrade.library.settings.DeviceStore;
import com.vivo.upgrade.library.settings.Md5Utils;
import com.vivo.upgrade.library.settings.PackageUtils;
import com.vivo.upgrade.library.settings.SystemSettingsHelper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 版本检查请求
 *
 */
public final class UpgradeCheckRequest extends BaseRequest {
    /**
     * 应用包名
     */
    private String packageName;
    /**
     * 上下文
     */
    private Context context;
    /**
     * 是否支持差分包, true->接受，false -> 不接受
     */
    private boolean supportPatch = true;
    /**
     * 是否是手动检测
     */
    private boolean manual = false;

    public UpgradeCheckRequest(Context context, String pkgName, Endpoint endPoint, CheckCallback listener) {
        super(endPoint, listener);
        this.context = context;
        this.packageName = pkgName;
        this.parser = new UpgradeCheckParser();
    }

    @Override
    protected final Map getParams() {
        // A missing package throws DownloadException code 1 here; BaseRequest rethrows it without
        // retrying, so execute reports onError(1).
        RequestParams baseParams = new RequestParams(this.context, this.packageName);
        Map params = baseParams.addDeviceParams(new HashMap());
        ContentResolver cr = this.context.getContentResolver();
        String serial1 = SystemSettingsHelper.getString(cr, "sn1");
        String serial2 = SystemSettingsHelper.getString(cr, "sn2");
        // DeviceStore initialises the identity only when neither serial exists in system settings.
        if (serial1 == null && serial2 == null) {
            DeviceStore.initIdentity(this.context);
        }

        long systemTimeSt1 = DeviceStore.getTimestamp(this.context, "st1");
        // A stored timestamp becomes the time elapsed since it: stored 5000 with elapsedRealtime
        // 65000 sends "60000". A zero timestamp is sent as "0".
        if (systemTimeSt1 != 0L) {
            systemTimeSt1 = SystemClock.elapsedRealtime() - systemTimeSt1;
        }

        params.put("st1", Long.toString(systemTimeSt1));
        params.put("sn1", DeviceStore.getSerialNumber(this.context, "sn1"));
        long systemTimeSt2 = DeviceStore.getTimestamp(this.context, "st2");
        if (systemTimeSt2 != 0L) {
            systemTimeSt2 = SystemClock.elapsedRealtime() - systemTimeSt2;
        }

        params.put("st2", Long.toString(systemTimeSt2));
        params.put("sn2", DeviceStore.getSerialNumber(this.context, "sn2"));
        params.put("ms", Integer.toString(SystemSettingsHelper.getInt(
                this.context.getContentResolver(), "ms")));
        params.put("pkgName", baseParams.getPackageName());
        params.put("origin", Integer.toString(1));
        params.put("supPatch", this.supportPatch ? "1" : "0");
        String sourceDir = baseParams.getSourceDir();
        // Empty string when no APK path is known; otherwise Md5Utils.md5 is applied to the
        // sourceDir value.
        params.put("appMd5", TextUtils.isEmpty(sourceDir) ? "" : Md5Utils.md5(sourceDir));
        params.put("manual", this.manual ? "1" : "0");
        params.put("locale", Locale.getDefault().getLanguage());
        params.put("country", Locale.getDefault().getCountry());
        params.put("countrycode", PackageUtils.getCountryCode());
        // Network entries go last into the same map, which is what the request sends.
        return baseParams.addNetworkParams(params);
    }
}
