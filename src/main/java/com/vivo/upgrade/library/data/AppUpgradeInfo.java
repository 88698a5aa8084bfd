/*
 * Holds the details of one available upgrade as a mutable bean: a level, the new version's code
 * and name, the APK size, the update text and a package name. Each field is read and written
 * through a plain getter and setter that does no checks.
 */
package com.vivo.upgrade.library.data;

public class AppUpgradeInfo {
    private int level;
    /**
     * These are the values the level is meant to hold, but setLevel does not check its input
     * against them, so any int is kept. A level never set reads 0, which matches none of these
     * constants.
     */
    public static final int LEVEL_SILENT_DOWNLOAD_SILENT_INSTALL_WHEN_EXIT_APP = 7;
    public static final int LEVEL_FORCE_ON_WLAN = 6;
    public static final int LEVEL_USER = 5;
    public static final int LEVEL_FORCE = 3;
    public static final int LEVEL_SILENT_DOWNLOAD_USER_INSTALL = 2;
    public static final int LEVEL_NORMAL = 1;
    private int newVerCode;
    private String newVerName;
    private int apkSize;
    private String updateContent;
    private String packageName;

    public int getApkSize() {
        return apkSize;
    }

    public int getLevel() {
        return level;
    }

    public int getNewVerCode() {
        return newVerCode;
    }

    public String getNewVerName() {
        return newVerName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setApkSize(int apkSize) {
        this.apkSize = apkSize;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNewVerCode(int newVerCode) {
        this.newVerCode = newVerCode;
    }

    public void setNewVerName(String newVerName) {
        this.newVerName = newVerName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }
}
