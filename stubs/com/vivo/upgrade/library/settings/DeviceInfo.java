/* Stand-in for a missing part of the vivo upgrade library (vendor code, not served by any registry): device fields sent with each request. */
package com.vivo.upgrade.library.settings;

import android.content.Context;
import android.os.Build;

public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /** The device code name. */
    public static String getDeviceType() {
        return Build.DEVICE;
    }

    /** The IMEI when readable, else the Android id, else "", as the union SDK reads it. */
    public static String getImei(Context context) {
        return com.vivo.unionsdk.DeviceInfo.getImei(context);
    }
}
