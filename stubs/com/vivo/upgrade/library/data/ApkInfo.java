/* Stand-in for a missing part of the vivo upgrade library (vendor code, not served by any registry): the app store's answer to an upgrade check (parsed by UpgradeCheckParser). */
package com.vivo.upgrade.library.data;

public class ApkInfo {
    /** 200 = already newest, 300 = no upgrade for this device, anything else = an upgrade is offered. */
    public int status;
    /** Upgrade level (AppUpgradeInfo.LEVEL_*: 1 normal, 3 forced, 5 user, ...). */
    public int level;
    public String packageName;
    public int newVerCode;
    public String newVerName;
    public int apkSize;
    public String updateContent;
    public String md5;
    public String downloadUrl;
    /** Bytes to download, used for progress. */
    public long size;
    public String name;
    /** Names the temp file a resumed download continues. */
    public String cacheKey;

    @Override
    public String toString() {
        return "ApkInfo{status=" + status + ", level=" + level + ", packageName=" + packageName
                + ", newVerCode=" + newVerCode + ", newVerName=" + newVerName + ", size=" + size
                + ", md5=" + md5 + ", downloadUrl=" + downloadUrl + "}";
    }
}
