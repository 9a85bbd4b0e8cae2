/*
 * Turns zzamj items into zzcpu entries once and renders them as a JSONArray. zzb fills the list
 * directly when zza.zze() is true; otherwise it registers a zzcpt callback to fill it later. Lock
 * zzc guards the list and its flag zze.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class zzcpv {
  private final Object zzc = new Object();
  private final zzcpj zza;
  private final zzcld zzb;
  private final List<zzcpu> zzd;
  private boolean zze;

  zzcpv(zzcpj repository, zzcld cache) {
    this.zza = repository;
    this.zzb = cache;
    zzd = new ArrayList<>();
  }

  // Fills the list once; later calls are ignored.
  final void zzd(List<zzamj> items) {
    synchronized (zzc) {
      if (zze) {
        return;
      }

      for (zzamj item : items) {
        zzclc metadata = zzb.zzc(item.zza);
        // A missing metadata entry or a null zzb yields an empty string.
        String adapter =
            metadata == null ? "" : metadata.zzb == null ? "" : metadata.zzb.toString();
        zzd.add(new zzcpu(item.zza, adapter, item.zzb ? 1 : 0, item.zzd, item.zzc));
      }

      zze = true;
    }
  }

  public final void zza() {
    zza.zzb(new zzcpt(this));
  }

  public final JSONArray zzb() throws JSONException {
    JSONArray json = new JSONArray();
    synchronized (zzc) {
      if (!zze) {
        if (!zza.zze()) {
          // Returns an empty array now; a later call can return entries once the callback fills
          // the list.
          zza();
          return json;
        }

        zzd(zza.zzd());
      }

      for (zzcpu page : zzd) {
        json.put(page.zza());
      }
    }

    return json;
  }
}
