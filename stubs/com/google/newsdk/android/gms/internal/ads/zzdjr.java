// Stand-in for the ads SDK's internal class zzdjr, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzdjr {
  public zzdjc<org.json.JSONObject> zza() {
    return null;
  }
}
