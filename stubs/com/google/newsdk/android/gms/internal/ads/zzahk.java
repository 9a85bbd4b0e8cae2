// Stand-in for the ads SDK's internal class zzahk, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public interface zzahk extends android.os.IInterface {
  default <R> R zzb(Object... args) {
    return null;
  }
  default <R> R zzc(Object... args) {
    return null;
  }
  default <R> R zzd(Object... args) {
    return null;
  }
  default <R> R zze(Object... args) {
    return null;
  }
  default <R> R zzf(Object... args) {
    return null;
  }
}
