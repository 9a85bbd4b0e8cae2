package com.google.newsdk.android.gms.internal.ads;

import java.io.IOException;
import java.security.MessageDigest;

/**
 * A source of data fed into message digests.
 */
interface zzc {

  /**
   * Updates all of the given digests with a range of the data.
   *
   * @param digests The digest objects to be updated.
   * @param offset Start of the range.
   * @param length Length of the range.
   */
  void zzb(MessageDigest[] digests, long offset, int length) throws IOException;

  long zza();
}
