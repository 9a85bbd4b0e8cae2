/*
 * Signal that writes its experiment ids into a JSON object as one comma-joined string, logging a
 * message instead of throwing when the put fails.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** Signal representing experiment ids. */
public final class zzdkt implements zzdiy {

  private final List<String> zza;

  public zzdkt(List<String> experimentIds) {
    this.zza = experimentIds;
  }

  @Override
  public final void zzd(Object obj) {
    final JSONObject signal = (JSONObject) obj;
    try {
      // For ids ["a", "b"] the stored value is "a,b".
      signal.put("eid",
          TextUtils.join(",", zza));
    } catch (JSONException e) {
      com.google.newsdk.android.gms.ads.internal.util.zze.zza("Failed putting experiment ids.");
    }
  }
}
