// Stand-in for the ads SDK's internal class zzdax, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzdax<T, U, V> {
  public zzdax(Object... args) {}
  public static <R> R zze(Object... args) {
    return null;
  }
}
