/*
 * Three constants; zza maps an exact name to one and throws otherwise.
 */
package com.google.newsdk.android.gms.internal.ads;

public enum zzcpw {
  NONE,
  SHAKE,
  FLICK;

  public static zzcpw zza(String type) {
    return Enum.valueOf(zzcpw.class, type);
  }
}
