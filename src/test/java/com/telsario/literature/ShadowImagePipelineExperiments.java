/*
 * Robolectric puts this shadow in place of the named Fresco class by its name, because
 * isInAndroidSdk is false. Every call to the experiments' native-code check then answers true,
 * whatever the configuration set.
 */
package com.telsario.literature;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part of Fresco: the host loads no native library (see {@link ShadowSoLoader}), so the image pipeline runs
 * with its native code off, as the library offers: encoded images in Java buffers, transcoding in Java.
 */
@Implements(className = "com.facebook.imagepipeline.core.ImagePipelineExperiments", isInAndroidSdk = false)
public class ShadowImagePipelineExperiments {
    @Implementation
    protected boolean isNativeCodeDisabled() {
        return true;
    }
}
