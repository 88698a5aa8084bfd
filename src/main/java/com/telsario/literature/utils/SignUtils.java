/*
 * Turns a string into its MD5 digest as 32 lowercase hex characters, hashing the UTF-8 bytes so
 * the same text gives the same signature everywhere.
 */
package com.telsario.literature.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 请求签名：MD5 摘要（小写十六进制）
 */
public class SignUtils {

    public static String sign(String content) {
        // Null gives an empty string rather than a digest.
        if (content == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // The mask widens the signed byte, so -1 prints as ff rather than a sign-extended
                // value.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // MD5 and UTF-8 are standard on Java platforms, so this is not expected; it is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
