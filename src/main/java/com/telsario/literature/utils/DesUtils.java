/*
 * Encrypts and decrypts byte arrays with DES, where the key argument is Base64 text without line
 * breaks. The decoded key bytes pass through DESKeySpec and SecretKeyFactory.
 * Cipher.getInstance("DES") uses the provider's default mode and padding, so both ends must use
 * the same defaults.
 */
package com.telsario.literature.utils;

import android.util.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesUtils {
	
	public static String encodeBase64(byte[] data) throws Exception{  
        return Base64.encodeToString(data, Base64.NO_WRAP); 
    }  
	
	public static byte [] decodeBase64(String buffer) throws Exception{  
		return Base64.decode(buffer, Base64.NO_WRAP); 
    } 
	
	private static Key buildKey(byte[] keyStr) throws Exception{  
        // DESKeySpec uses the first 8 key bytes and throws InvalidKeyException if there are fewer
        // than 8.
        DESKeySpec dks = new DESKeySpec(keyStr);  
          
        SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");  
        return skf.generateSecret(dks);  
    }  
  
    public static byte[] decrypt(byte[] src, String key) throws Exception{  
        Key k = buildKey(decodeBase64(key));  
        Cipher cipher = Cipher.getInstance("DES");  
        cipher.init(Cipher.DECRYPT_MODE, k);  
        return cipher.doFinal(src);  
    }   

    public static byte[] encrypt(byte[] src, String key) throws Exception{  
        Key k = buildKey(decodeBase64(key));  
        Cipher cipher = Cipher.getInstance("DES");  
        cipher.init(Cipher.ENCRYPT_MODE, k);  
        return cipher.doFinal(src);  
    }   
}
