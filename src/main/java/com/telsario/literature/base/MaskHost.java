/*
 * Lets a screen show or hide a mask view; BaseDialogFragment and MaskDialog both switch the view
 * with id mask_id between visible and gone.
 */
package com.telsario.literature.base;

public interface MaskHost {

    void showMask();

    void hideMask();
}
