/*
 * Holds a JSONObject and a zzcjo that are fixed at construction, and returns them unchanged
 * through zza() and zzb().
 */
package com.google.newsdk.android.gms.internal.ads;

import org.json.JSONObject;

public final class zzcdz {
   private final JSONObject zza;
   private final zzcjo zzb;

   public zzcdz(JSONObject zza, zzcjo zzb) {
      this.zza = zza;
      this.zzb = zzb;
   }

   public final JSONObject zza() {
      return this.zza;
   }

   public final zzcjo zzb() {
      return this.zzb;
   }
}
