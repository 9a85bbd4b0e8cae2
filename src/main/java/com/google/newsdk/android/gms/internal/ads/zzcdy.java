/*
 * Builds a zzcdx on demand from sixteen providers held in final fields, which the constructor sets
 * once. Each zzb() call reads every provider in field order and passes the results, in that order,
 * as the arguments of a new zzcdx.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

import com.google.newsdk.android.gms.common.util.Clock;

import org.json.JSONObject;

public final class zzcdy implements zzeyl {
   private final zzeyw<Context> zza; // 0
   private final zzeyw<zzcfi> zzb; // 1
   private final zzeyw<JSONObject> zzc; // 2
   private final zzeyw<zzcjo> zzd; // 3
   private final zzeyw<zzcex> zze; // 4
   private final zzeyw<zzfh> zzf; // 5
   private final zzeyw<zzbuv> zzg; // 6
   private final zzeyw<zzbud> zzh; // 7
   private final zzeyw<zzdqo> zzi; // 8
   private final zzeyw<zzbbq> zzj; // 9
   private final zzeyw<zzdrg> zzk; // 10
   private final zzeyw<zzbmv> zzl; // 11
   private final zzeyw<zzcfz> zzm; // 12
   private final zzeyw<Clock> zzn; // 13
   private final zzeyw<zzcax> zzo; // 14
   private final zzeyw<zzdwg> zzp; // 15

   @Override
   public final Object zzb() {
      // Seven providers (zzb, zzc, zzd, zze, zzi, zzj, zzk) are cast to specific classes and read
      // through zza() instead of zzb(). If any of them holds a different class, the cast throws
      // ClassCastException before the zzcdx is built.
      return new zzcdx((Context)this.zza.zzb(), ((zzcdj)this.zzb).zza(), ((zzceb)this.zzc).zza(), ((zzcee)this.zzd).zza(), ((zzcfp)this.zze).zza(), (zzfh)this.zzf.zzb(), (zzbuv)this.zzg.zzb(), (zzbud)this.zzh.zzb(), ((zzbrb)this.zzi).zza(), ((zzbir)this.zzj).zza(), ((zzbtw)this.zzk).zza(), (zzbmv)this.zzl.zzb(), (zzcfz)this.zzm.zzb(), (Clock)this.zzn.zzb(), (zzcax)this.zzo.zzb(), (zzdwg)this.zzp.zzb());
   }

   /**
    * Only stores each provider and reads none of them. Nothing is fetched until zzb() runs.
    */
   public zzcdy(zzeyw<Context> zza, zzeyw<zzcfi> zzb, zzeyw<JSONObject> zzc, zzeyw<zzcjo> zzd, zzeyw<zzcex> zze, zzeyw<zzfh> zzf, zzeyw<zzbuv> zzg, zzeyw<zzbud> zzh, zzeyw<zzdqo> zzi, zzeyw<zzbbq> zzj, zzeyw<zzdrg> zzk, zzeyw<zzbmv> zzl, zzeyw<zzcfz> zzm, zzeyw<Clock> zzn, zzeyw<zzcax> zzo, zzeyw<zzdwg> zzp) {
      this.zza = zza;
      this.zzb = zzb;
      this.zzc = zzc;
      this.zzd = zzd;
      this.zze = zze;
      this.zzf = zzf;
      this.zzg = zzg;
      this.zzh = zzh;
      this.zzi = zzi;
      this.zzj = zzj;
      this.zzk = zzk;
      this.zzl = zzl;
      this.zzm = zzm;
      this.zzn = zzn;
      this.zzo = zzo;
      this.zzp = zzp;
   }
}
