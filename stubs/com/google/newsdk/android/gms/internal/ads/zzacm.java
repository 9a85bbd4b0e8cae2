// Stand-in for the ads SDK's internal class zzacm, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public interface zzacm extends android.os.IInterface {
  default <R> R zze(Object... args) {
    return null;
  }
  default <R> R zzf(Object... args) {
    return null;
  }
  default <R> R zzg(Object... args) {
    return null;
  }
  default <R> R zzh(Object... args) {
    return null;
  }
  default <R> R zzi(Object... args) {
    return null;
  }
}
