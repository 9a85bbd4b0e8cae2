/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 lowercase hex characters. If the
 * JVM has no MD5 provider it returns an empty string instead.
 */
package com.seltavio.periodtracker.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    /// MD5
    public String md5(String sourceStr) {

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII input hashes according to
            // that charset.
            digest.update(sourceStr.getBytes(), 0, sourceStr.getBytes().length);
            return toHex(digest.digest());

        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
            return "";
        }
    }

    public String toHex(byte[] data) {
        // A null array gives an empty string, the same result md5 returns when MD5 is unavailable.
        if (data == null)
            return "";
        StringBuffer sb = new StringBuffer(data.length * 2);
        for (int i = 0; i < data.length; i++) {
            appendHexByte(sb, data[i]);
        }

        return sb.toString();
    }

    private void appendHexByte(StringBuffer buf, byte b) {
        final String HEX_CHARS = "0123456789abcdef";
        // The & 0xf after the arithmetic shift removes the sign extension of negative bytes, so
        // index 0xC3 >> 4 stays in 0..15.
        buf.append(HEX_CHARS.charAt((b >> 4) & 0xf));
        buf.append(HEX_CHARS.charAt(b & 0xf));
    }
}
