/*
 * Exposes zzdlc.zza, the container version signal source, as a typed zzdiz.
 */
package com.google.newsdk.android.gms.internal.ads;

import org.json.JSONObject;

public final class zzdle {

  public static zzdiz<? extends zzdiy<JSONObject>> zza() {
    return zzdlc.zza;
  }
}
