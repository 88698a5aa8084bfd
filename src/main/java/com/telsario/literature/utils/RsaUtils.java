/*
 * Builds an RSA public key from an XML string with Modulus and Exponent elements. It encrypts text
 * with that key using RSA/ECB/PKCS1Padding and encodes the cipher bytes through ImageEncoder. Its
 * catch blocks return null or an empty string instead of rethrowing.
 */
package com.telsario.literature.utils;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

public class RsaUtils {

	/**
	 * Takes the text between the first occurrence of start and the first occurrence of end: for
	 * "<Exponent>XY</Exponent>" the start index is 0 + 10 = 10 and the end index is 12, giving
	 * "XY".
	 */
	public static String substringBetween(String content, String start, String end){
		int ststart = content.indexOf(start);
		ststart += start.length();
		int stend = content.indexOf(end);
		return content.substring(ststart, stend);
	}

	public static String encryptString(String data, PublicKey pk){
		try {
			byte[] resultBytes = encryptBytes(data.getBytes("UTF-8"), pk);
			return ImageEncoder.encode(resultBytes);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return "";
		}
	}

	public static PublicKey parsePublicKey(String pkxml){
		// Line breaks are stripped first so that no CR or LF characters reach the text passed to
		// ImageEncoder.decode.
		pkxml = pkxml.replaceAll("\r", "");
		pkxml = pkxml.replaceAll("\n", "");
		byte[] strings = ImageEncoder.decode(substringBetween(pkxml, "<Modulus>", "</Modulus>"));
		// Signum 1 reads the bytes as an unsigned magnitude, so a first byte with its high bit set
		// still yields a positive modulus.
		BigInteger modulus = new BigInteger(1, strings);
		strings = ImageEncoder.decode(substringBetween(pkxml, "<Exponent>", "</Exponent>"));
		BigInteger publicExponent = new BigInteger(1,strings);
		RSAPublicKeySpec rsaPublicKeySpec = new RSAPublicKeySpec(modulus, publicExponent);
		try {
			return KeyFactory.getInstance("RSA").generatePublic(rsaPublicKeySpec);
		} catch (Exception e) {
			return null;
		}
	}

	public static byte[] encryptBytes(byte[] data, PublicKey key){
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			// PKCS#1 v1.5 padding limits the input to the modulus size in bytes minus 11, and
			// doFinal encrypts the whole array as one block; any exception falls through to return
			// null.
			return cipher.doFinal(data);

		} catch (Exception e) {
		}
		return null;
	}
}
