/*
 * Looks up a color resource id by name in the app's own package, returning 0 if no such resource
 * exists.
 */
package com.telsario.literature.utils.share;

import android.content.Context;

/**
 * 根据颜色名称查找对应的colorId
 */
public class ColorResolver {

    public static int getColorId(Context context, String colorName) {
        return context.getResources().getIdentifier(colorName, "color", context.getPackageName());
    }

}
