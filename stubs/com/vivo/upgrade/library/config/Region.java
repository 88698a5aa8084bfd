/* Stand-in for a missing part of the vivo upgrade library (vendor code, not served by any registry): the server region family (domestic or overseas, vivo-internal or open). */
package com.vivo.upgrade.library.config;

public enum Region {
    DOMESTIC,
    DOMESTIC_OPEN,
    EX,
    EX_OPEN
}
