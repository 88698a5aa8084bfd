/* Stand-in for the Youth Banner library's FixBanner (not served by Maven Central): a Banner whose
 * pages are inset from its sides, so neighbouring pages show in the margins. */
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;

public class FixBanner extends Banner {

    public FixBanner(Context context) {
        super(context);
    }

    public FixBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Insets each page by margin px on both sides, with half that as the gap between pages. */
    public void setPageMargin(int margin) {
        viewPager.setPadding(margin, 0, margin, 0);
        viewPager.setClipToPadding(false);
        viewPager.setPageMargin(margin / 2);
    }
}
