/* Stand-in for skin-support's SkinCompatResources (not served by Maven Central): colour lookups that
 * follow the current skin. */
package skin.support.content.res;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import skin.support.SkinCompatManager;

public final class SkinCompatResources {

    private SkinCompatResources() {
    }

    /** The colour of resId, or of "<its name>_<skin>" when the current skin has that colour. */
    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, skinned(context, resId));
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        return ContextCompat.getColorStateList(context, skinned(context, resId));
    }

    private static int skinned(Context context, int resId) {
        String skin = SkinCompatManager.getInstance().getCurSkinName();
        if (TextUtils.isEmpty(skin)) return resId;
        Resources res = context.getResources();
        try {
            int id = res.getIdentifier(res.getResourceEntryName(resId) + "_" + skin,
                    res.getResourceTypeName(resId), res.getResourcePackageName(resId));
            return id != 0 ? id : resId;
        } catch (Resources.NotFoundException e) {
            return resId;
        }
    }
}
