// Stand-in for the ads SDK's internal class zzeyr, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public final class zzeyr {
  private zzeyr() {}

  public static <T> T zzb(T reference) {
    if (reference == null) {
      throw new NullPointerException();
    }
    return reference;
  }

  public static <T> void zzc(T reference, Class<T> type) {
    if (reference == null) {
      throw new IllegalStateException(type.getCanonicalName() + " must be set");
    }
  }
}
