// Stand-in for the ads SDK's internal class zzalc, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

import org.json.JSONObject;

public interface zzalc {
  default void zza(JSONObject json) {}
  default void zzb(String message) {}
}
