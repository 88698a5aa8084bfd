/* Stand-in for skin-support's SkinCompatTextView (not served by Maven Central): a TextView whose
 * android:textColor resource follows the current skin. */
package skin.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import skin.support.content.res.SkinCompatResources;

public class SkinCompatTextView extends AppCompatTextView implements SkinCompatSupportable {
    private int textColorResId;

    public SkinCompatTextView(Context context) {
        this(context, null);
    }

    public SkinCompatTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SkinCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor}, defStyleAttr, 0);
        textColorResId = a.getResourceId(0, 0);
        a.recycle();
        applySkin();
    }

    /**
     * Only the text colour follows the skin here. Skin-support's SkinCompatTextView also re-skins
     * the background, the hint colour and the compound drawables.
     */
    @Override
    public void applySkin() {
        int id = SkinCompatHelper.checkResourceId(textColorResId);
        if (id != SkinCompatHelper.INVALID_ID) setTextColor(SkinCompatResources.getColorStateList(getContext(), id));
    }
}
