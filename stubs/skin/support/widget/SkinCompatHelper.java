/* Stand-in for skin-support's SkinCompatHelper (not served by Maven Central). */
package skin.support.widget;

public abstract class SkinCompatHelper {
    public static final int INVALID_ID = 0;

    /** resId when it can name a resource (it carries a package byte), else INVALID_ID. */
    public static int checkResourceId(int resId) {
        return (resId >>> 24) == 0 ? INVALID_ID : resId;
    }
}
