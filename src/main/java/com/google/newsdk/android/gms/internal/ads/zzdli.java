/*
 * Signal that converts its decoder map with zzs.zzc().zzf and writes the result under
 * "video_decoders". A JSONException is logged together with its message instead of being thrown.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class zzdli implements zzdiy {
  private final Map<String, Object> zza;

  public zzdli(
      Map<String, Object> decoders) {
    this.zza = decoders;
  }

  @Override
  public final void zzd(Object obj) {
    final JSONObject signal = (JSONObject) obj;
    try {
      signal.put("video_decoders", com.google.newsdk.android.gms.ads.internal.zzs.zzc().zzf(zza));
    } catch (JSONException e) {
      String message = e.getMessage();
      // The builder is sized for the 43-character prefix plus the message; String.valueOf turns a
      // null message into "null".
      com.google.newsdk.android.gms.ads.internal.util.zze.zza(
          new StringBuilder(43 + String.valueOf(message).length())
              .append("Could not encode video decoder properties: ")
              .append(message)
              .toString());
    }
  }
}
