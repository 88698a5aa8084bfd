/* Stand-in for the vivo push client SDK (not served by any registry): the push server's public key and RSA decryption of its signed ids. */
package com.vivo.push.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public final class SecurityUtil {
    private SecurityUtil() {
    }

    /** The stored server key, or null when none is known (or it does not decode). */
    public static PublicKey getPublicKey(Context context) {
        if (context == null) {
            return null;
        }
        String key = PushInfoStore.getInstance(context).getPublicKey();
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            byte[] encoded = Base64.decode(key, Base64.DEFAULT);
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
        } catch (Exception e) {
            LogUtil.d("SecurityUtil", "bad public key: " + e);
            return null;
        }
    }

    public static byte[] decrypt(byte[] data, PublicKey key) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(data);
    }
}
