/* Stand-in for MagicViewPager's AlphaPageTransformer (not served by Maven Central): side pages fade. */
package com.zhy.magicviewpager.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class AlphaPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_ALPHA = 0.5f;

    /** Full alpha at the centre, falling linearly to MIN_ALPHA one page away and beyond. */
    @Override
    public void transformPage(View page, float position) {
        float distance = Math.min(1f, Math.abs(position));
        page.setAlpha(MIN_ALPHA + (1f - MIN_ALPHA) * (1f - distance));
    }
}
