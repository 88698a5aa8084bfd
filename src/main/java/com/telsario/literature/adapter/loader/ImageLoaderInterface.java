/*
 * Declares how image views are created and then filled from a path object; implementations must be
 * Serializable.
 */
package com.telsario.literature.adapter.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
