/* Stand-in for the Youth Banner library (not served by Maven Central): the page-click callback. */
package com.youth.banner.listener;

public interface OnBannerListener {
    /** Called with the index, in the list given to setImages, of the page tapped. */
    void OnBannerClick(int position);
}
