// Stand-in for the ads SDK's internal class zzdqy, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

import org.json.JSONObject;

public class zzdqy {
  public String zza;
  public JSONObject zzb;
}
