/*
 * Encrypts text with AES in CBC mode without cipher padding. The text is first turned into
 * lowercase hex and then filled with NUL characters up to a whole number of 16-byte blocks. The
 * key string's UTF-8 bytes serve as both key and IV, and any failure returns null.
 */
package app.insight.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    // Hex-encodes the data, zero-pads it to the block size and encrypts it with the key (also used as IV)
    public static byte[] encryptAes(String key, String data) {
        byte[] enc = null;

        try {
            Cipher aesKey = Cipher.getInstance("AES/CBC/NoPadding");

            // Hex doubles the length, for example "hi" becomes "6869".
            final String hex = toHex(data.getBytes("UTF-8"));

            // Needed because NoPadding rejects input that is not a multiple of 16 bytes. Hex and
            // NUL characters are one UTF-8 byte each, so the character count equals the byte
            // count.
            data = padToBlock(hex);

            final byte[] dataBytes = data.getBytes("UTF-8");

            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
            // An IV must be exactly 16 bytes, so a key whose UTF-8 form has any other length makes
            // init throw, and the method returns null.
            IvParameterSpec ivSpec = new IvParameterSpec(key.getBytes("UTF-8"));

            aesKey.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);

            enc = aesKey.doFinal(dataBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return enc;
    }

    private static String padToBlock(String hex) {
        // Always adds 1 to 16 characters: a length of 4 gets 12, while a length of 16 gets a whole
        // extra block of 16.
        int size = 16 - (hex.length() % 16);

        String ret = hex;

        for(int i=0; i < size; i++) {
            ret += (char)0;
        }

        return ret;
    }

    public static String toHex(byte[] bytes) {
        char[] HEX_CHARS = {'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

        char[] chars = new char[2 * bytes.length];
        for (int i = 0; i < bytes.length; ++i) {
            // Masking before the shift keeps negative bytes in range 0 to 15, so byte 0xAB gives
            // "a" then "b".
            chars[2 * i] = HEX_CHARS[(bytes[i] & 0xF0) >>> 4];
            chars[2 * i + 1] = HEX_CHARS[bytes[i] & 0x0F];
        }
        return new String(chars);
    }
}
