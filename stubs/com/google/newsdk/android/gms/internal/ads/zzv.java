// Stand-in for the ads SDK's internal class zzv, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public interface zzv {
  default zzy zza(zzac<?> request) throws zzal {
    return null;
  }
}
