/*
 * Encrypts strings by chaining an ImageEncoder encoding, a key-byte XOR and a second ImageEncoder
 * encoding; encryptUserData applies this chain with userloginKey.
 */
package com.telsario.literature.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

/**
 * 字符串加密器
 */
public class StringCipher {

    /**
     * Public and non-final, so any code can swap the key that encryptUserData uses.
     */
    public static String userloginKey = "USER_LOGIN_KEY_PLACEHOLDER";
    public static String passwordKey = "PASSWORD_KEY_PLACEHOLDER";
    public static String orderKey = "ORDER_KEY_PLACEHOLDER";

    public static String encryptUserData(String data) {
        return encryptWithKey(data, userloginKey);
    }


    /**
     * 字符串简单加密
     *
     * @param data 需要加密的字符串
     * @param key  密钥
     * @return 加密后的字符串
     */
    public static String encryptWithKey(String data, String key) {
        // Returns an empty string rather than null when data or key is empty; otherwise the UTF-8
        // bytes of data are encoded, XORed with the key, then encoded again.
        return TextUtils.isEmpty(data) || TextUtils.isEmpty(key) ? "" : hashUtf8(xorWithKey(hashUtf8(data), key));
    }

    public static String hashUtf8(String data) {
        // Stays null, and null is returned, if UTF-8 encoding throws.
        String result = null;
        byte[] u8Data = null;
        try {
            u8Data = data.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (u8Data != null) {
            result = ImageEncoder.encode(u8Data);
        }
        return result;
    }

    public static String xorWithKey(String data, String key) {
        byte[] array = data.getBytes();
        byte[] keyArray = key.getBytes();
        // Every byte is XORed with each key byte in turn, so the net mask is the XOR of all key
        // bytes: key bytes 0x01 and 0x02 give mask 0x03, turning 'A' (0x41) into 'B' (0x42).
        for (int i = 0; i < array.length; i++)
            for (int j = 0; j < keyArray.length; j++) {
                //注意这里是 ^= 不是 ^
                array[i] ^= keyArray[j];
            }
        return new String(array);
    }

}
