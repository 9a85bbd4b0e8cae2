package com.google.newsdk.android.gms.internal.ads;

import org.json.JSONException;
import org.json.JSONObject;

/** Writes the container version into the "sdk_env" object of a signal. */
final class zzdld implements zzdiy {

  static final zzdiy zza = new zzdld();

  private zzdld() {}

  @Override
  public final void zzd(Object obj) {
    JSONObject signal = (JSONObject) obj;
    try {
      // "sdk_env" must already exist; if it is missing, getJSONObject throws and nothing is
      // written.
      signal.getJSONObject("sdk_env")
          .put("container_version", 12451000);
    } catch (JSONException e) {
      // Ignored.
    }
  }
}
