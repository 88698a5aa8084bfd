/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS7 padding, and carries the
 * ciphertext as Base64 without line breaks. encrypt turns the text into bytes, encrypts them with
 * a key built directly from the key string's bytes, and Base64-encodes the result; decrypt runs
 * the same steps in reverse. The string methods return null for empty input, and also on any
 * failure after printing the stack trace. The key string's byte length must be a valid AES key
 * size (16, 24 or 32 bytes), or cipher init throws and the result is null.
 */
package com.telsario.literature.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {
	
	public static String encodeBase64(byte[] data) throws Exception{  
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }  
	
	public static byte [] decodeBase64(String buffer) throws Exception{  
		return Base64.decode(buffer, Base64.NO_WRAP);
    }
	
	private static Key buildKey(byte[] keyStr) throws Exception{  
        return new SecretKeySpec(keyStr, "AES/ECB/PKCS7Padding");
    }  
  
    public static byte[] decryptBytes(byte[] src, String key) throws Exception{  
        Key k = buildKey(toBytes(key));  
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");  
        cipher.init(Cipher.DECRYPT_MODE, k);  
        return cipher.doFinal(src);  
    }   

    public static byte[] encryptBytes(byte[] src, String key) throws Exception{  
        Key k = buildKey(toBytes(key));  
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");  
        cipher.init(Cipher.ENCRYPT_MODE, k);  
        return cipher.doFinal(src);  
    }   
    
    /** 
     * 把字符串转换为字节 
     */  
    public static byte[] toBytes(String input)throws Exception {  
        // Uses the platform default charset, so both sides of a round trip must run with the same
        // default charset.
        return input.getBytes();  
    }  
      
    /** 
     * 解密 
     */  
    public static String decrypt(String input, String key) {  
    	if(TextUtils.isEmpty(input)) {
    		return null;
    	}
    	
    	String result = null;
        try {
        	// Decodes the Base64 first, then decrypts, then builds the String in the default
        	// charset.
        	result = new String(decryptBytes(decodeBase64(input),key));
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        return result;
    }    
  
    /** 
     * 加密 
     */  
    public static String encrypt(String input, String key) {  
    	if(TextUtils.isEmpty(input)) {
    		return null;
    	}
    	
    	String result = null;
        try {
        	result = encodeBase64(encryptBytes(toBytes(input),key));
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        return result;
    } 
	
	/**
	 * Round-trips a sample path through encrypt and decrypt and logs each result; the last call
	 * logs what decrypt returns for empty input, which is null.
	 */
	public static void runDemo() {
		String source = "/Upload/Novel/Chapter/一路繁花相送/fc288f087458436fa1d51cdac777d8a5/1461655960358_0.txt";
		String KEY = "";
		
		System.out.println(KEY + source);
		
		try {
			String result = encrypt(source, KEY);
			Logger.logErrorFormat("getValue", "" + result);
			String result2 = decrypt(result, KEY);
			Logger.logErrorFormat("getValue", "" + result2);
			String result3 = decrypt("",KEY);
			Logger.logErrorFormat("getValue", result3);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
