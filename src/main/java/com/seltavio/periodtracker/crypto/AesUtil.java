/*
 * Encrypts a string with AES in CBC mode after turning its UTF-8 bytes into lowercase hex and
 * padding that hex to a 16-character boundary with NUL characters. The same key bytes serve as
 * both the AES key and the IV, so the key must be 16 bytes in UTF-8. Any failure, including a key
 * of the wrong length, is printed and yields null.
 */
package com.seltavio.periodtracker.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
	public static byte[] encrypt(String key, String clear){

		try{
			Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
			// Hex output and NUL are one byte each in UTF-8, so after padding the byte array is an
			// exact multiple of the 16-byte block that NoPadding requires.
			clear = toHex(clear.getBytes("UTF-8"));
			clear = padWithZeros(clear);

			byte[] oralText = clear.getBytes("UTF-8");
			SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
			// The IV must be 16 bytes, so init only gets past this point when the key encodes to
			// 16 UTF-8 bytes.
			IvParameterSpec iv = new IvParameterSpec(key.getBytes("UTF-8"));

			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
			byte[] encrypted = cipher.doFinal(oralText);
			return encrypted;

		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Always adds 1 to 16 NULs, never zero. Hex "6162" (length 4) gets 12 NULs to reach 16, while
	 * a 32-character string gets a full extra 16 to reach 48.
	 */
	private static String padWithZeros(String input) {
		int blockSize = 16; //AES
		int paddingLength = blockSize - (input.length() % blockSize);

		for (int i = 0; i < paddingLength; i++) {
			input += '\0';
		}
		return input;
	}

	public static String toHex(byte[] buf) {
	    char[] HEX_CHARS = "0123456789abcdef".toCharArray();
	    char[] chars = new char[2 * buf.length];
	    for (int i = 0; i < buf.length; ++i) {
	      // The mask comes before the shift so a negative byte gives its high nibble rather than a
	      // sign-extended value; byte 0xC3 becomes "c3".
	      chars[2 * i] = HEX_CHARS[(buf[i] & 0xF0) >>> 4];
	      chars[2 * i + 1] = HEX_CHARS[buf[i] & 0x0F];
	    }
	    return new String(chars);
	  }
}
