// Stand-in for the ads SDK's internal class zzcdk, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public interface zzcdk extends zzbtn {
  default zzcdk zzb(zzboj cacheModule) {
    return null;
  }
  default zzcdk zzc(zzcdg networkModule) {
    return null;
  }
  default zzcdk zzd(zzbtr configModule) {
    return null;
  }
  default zzcdk zze(zzbzf adsModule) {
    return null;
  }
  default zzcdl zzf() {
    return null;
  }
  default zzbtn zzg(zzdnn scopedModule) {
    return null;
  }
  default zzbtn zzh(zzdol storageModule) {
    return null;
  }
  default zzbtn zzi(zzdra httpModule) {
    return null;
  }
}
