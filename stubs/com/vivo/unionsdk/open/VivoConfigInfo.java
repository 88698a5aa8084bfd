/* Stand-in for the vivo union SDK billing API (not served by any registry): SDK options. */
package com.vivo.unionsdk.open;

public class VivoConfigInfo {
    private boolean showAssit = true;

    /** Whether the floating assistant is shown. */
    public void setShowAssit(boolean showAssit) {
        this.showAssit = showAssit;
    }
}
