/*
 * Stores day or night mode in ConfigStore and shows or hides the MaskHost's mask to match;
 * applyThemeByState reapplies the stored mode without changing it.
 */
package com.telsario.literature.utils;

import com.telsario.literature.base.MaskHost;
import com.telsario.literature.model.local.ConfigStore;

/**
 *
 * 主题相关方法
 *
 */
public class ThemeUtils {

    /**
     * 设置为日常主题
     */
    public static void setDayTheme(MaskHost maskView) {
        ConfigStore.getInstance().setNightMode(false);
        maskView.hideMask();
    }

    public static boolean isNightTheme(){
        return ConfigStore.getInstance().isNightMode();
    }

    /**
     * 设置为夜间主题
     */
    public static void setNightTheme(MaskHost maskView) {
        ConfigStore.getInstance().setNightMode(true);
        maskView.showMask();
    }

    /**
     * Only reads the stored flag, so repeated calls leave ConfigStore unchanged and just sync the
     * mask.
     */
    public static void applyThemeByState(MaskHost maskView) {
        if (isNightTheme()) {
            maskView.showMask();
        } else {
            maskView.hideMask();
        }
    }

}
