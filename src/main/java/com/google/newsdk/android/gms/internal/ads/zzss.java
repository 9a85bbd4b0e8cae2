/*
 * Hashes a string's UTF-8 bytes and returns only the leading bitLength bits of the digest. The
 * constructor fixes the output byte count and bit count. zza locks on the inherited zza and
 * fetches a digest through the inherited zzb(). It caches that digest in the field and returns an
 * empty array when none is available. When bitLength is not a multiple of 8, the kept bytes are
 * repacked so the surplus low bits are dropped and the result is right-aligned.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class zzss extends zzsj {
    private MessageDigest zzb;
    private final int zzc;
    private final int zzd;

    public zzss(int bitLength) {
        // Number of bytes needed to hold bitLength bits, rounded up.
        int byteLength = bitLength >> 3;
        // Worked example: bitLength 20 gives 20 >> 3 = 2 and 20 & 7 = 4 > 0, so zzc is 3 bytes.
        this.zzc = (bitLength & 7) > 0 ? byteLength + 1 : byteLength;
        this.zzd = bitLength;
    }

    @Override
    public final byte[] zza(String str) {
        byte[] truncatedDigest;
        synchronized (zza) {
            MessageDigest messageDigest = zzb();
            zzb = messageDigest;
            if (messageDigest == null) {
                return new byte[0];
            }
            // The digest object is reused across calls under the lock, so it is reset before each
            // use.
            messageDigest.reset();
            zzb.update(str.getBytes(Charset.forName("UTF-8")));
            byte[] digest2 = zzb.digest();
            int byteLength = digest2.length;
            int byteLength2 = this.zzc;
            // The output is the smaller of the digest length and zzc, so asking for more bits than
            // the digest has returns the whole digest.
            if (byteLength > byteLength2) {
                byteLength = byteLength2;
            }
            truncatedDigest = new byte[byteLength];
            System.arraycopy(digest2, 0, truncatedDigest, 0, byteLength);
            if ((zzd & 7) > 0) {
                // Shift out the surplus low bits so only zzd bits remain.
                long j = 0;
                // Packs the kept bytes big-endian into one long.
                for (int i = 0; i < byteLength; i++) {
                    if (i > 0) {
                        j <<= 8;
                    }
                    j += (long) (digest2[i] & 255);
                }
                // For bitLength 20, three bytes form a 24-bit value and shifting right by 8 - 4 =
                // 4 leaves 20 bits; the loop below writes them back from the last byte, so the
                // first byte's high nibble becomes zero.
                long j2 = j >>> (8 - (zzd & 7));
                for (int i2 = this.zzc - 1; i2 >= 0; i2--) {
                    truncatedDigest[i2] = (byte) ((int) (j2 & 255));
                    j2 >>>= 8;
                }
            }
        }
        return truncatedDigest;
    }
}
