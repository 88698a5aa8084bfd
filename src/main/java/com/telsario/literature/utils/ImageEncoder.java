/*
 * Converts between bytes and Base64 text, and NO_WRAP keeps the encoded string on one line.
 */
package com.telsario.literature.utils;

import android.util.Base64;

/**
 * Base64 编解码
 */
public class ImageEncoder {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }
}
