/*
 * Computes an MD5 digest of a string and returns it as 32 lowercase hex characters, or "" if MD5
 * is not available.
 */
package app.insight.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Hasher {
    public String md5(String message) {
        String digest = "";
        MessageDigest md;

        try {
            md = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII input can hash
            // differently on devices with other defaults.
            md.update(message.getBytes(), 0, message.getBytes().length);
            byte[] sha1hash = md.digest();
            // The array holds the 16-byte MD5 result despite its name, so the output is 32
            // characters.
            digest = toHex(sha1hash);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return digest;
    }

    public String toHex(byte[] bytes) {
        if(bytes == null) {
            return "";
        }

        StringBuffer sb = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            appendHexByte(sb, bytes[i]);
        }

        return sb.toString();
    }

    private void appendHexByte(StringBuffer sb, byte b) {
        char HEX_DIGITS[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

        // The mask strips sign extension from the shift, so byte -1 gives "ff" and not an index
        // out of range.
        sb.append(HEX_DIGITS[(b >> 4) & 0xf]).append(HEX_DIGITS[b & 0xf]);
    }

}
