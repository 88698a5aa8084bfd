/* Stand-in for the vivo union SDK billing API (not served by any registry): the pay result. */
package com.vivo.unionsdk.open;

public interface VivoPayCallback {
    void onVivoPayResult(String transNo, boolean success, String msg);
}
