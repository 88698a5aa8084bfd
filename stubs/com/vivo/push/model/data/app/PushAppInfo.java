/* Stand-in for the vivo push client SDK (not served by any registry): the app that hosts the push connection. */
package com.vivo.push.model.data.app;

public final class PushAppInfo {
    private final String packageName;
    private final boolean compatMode;

    public PushAppInfo(String packageName, boolean compatMode) {
        this.packageName = packageName;
        this.compatMode = compatMode;
    }

    public String getPackageName() {
        return packageName;
    }

    /** A host in compat mode takes the old command set (for example a fresh DisablePushCommand). */
    public boolean isCompatMode() {
        return compatMode;
    }

    @Override
    public String toString() {
        return "PushAppInfo{" + packageName + ", compat=" + compatMode + "}";
    }
}
