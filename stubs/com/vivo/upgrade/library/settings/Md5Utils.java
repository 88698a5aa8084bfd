/* Stand-in for a missing part of the vivo upgrade library (vendor code, not served by any registry): MD5 helpers. */
package com.vivo.upgrade.library.settings;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public final class Md5Utils {
    private Md5Utils() {
    }

    /** Lower-case hex MD5 of the file, or null when it cannot be read. */
    public static String computeMd5(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            return null;
        }
    }

    /** MD5 of the file at the path, or "" when it cannot be read. */
    public static String md5(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        String md5 = computeMd5(new File(filePath));
        return md5 == null ? "" : md5;
    }

    /** The first 8 bytes of the data's MD5 as a long; 0 for no data. */
    public static long toLong(byte[] data) {
        if (data == null || data.length == 0) {
            return 0L;
        }
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(data);
            long value = 0L;
            for (int i = 0; i < 8; i++) {
                value = (value << 8) | (d[i] & 0xff);
            }
            return value;
        } catch (Exception e) {
            return 0L;
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
