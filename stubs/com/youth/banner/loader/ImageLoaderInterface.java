/* Stand-in for the Youth Banner library (not served by Maven Central): makes and fills one page view. */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {
    /** Shows path (an element of the list given to setImages) in a view made by createImageView. */
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
