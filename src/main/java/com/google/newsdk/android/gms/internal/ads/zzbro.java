/*
 * Builds the staged futures of a load, with each stage tagged through zzc by a zzduy step. zza
 * produces the zzdra from one of three sources. zzc turns a zzdra into T by running zzi and then
 * zze. zze and zzf send cache-key and cache-hit requests and report how they end to zzf through
 * zzbrm and zzbrn. zzb feeds zza with the request future from zzi, and zzg maps a Throwable to a
 * zzym using zzl.
 */
package com.google.newsdk.android.gms.internal.ads;

import com.google.newsdk.android.gms.ads.internal.zzs;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class zzbro<T> {
    /**
     * Unlike the other fields this one is package-visible, because zzbrm and zzbrn read it
     * directly.
     */
    final zzbyx zzf;
    private final zzcrt zza;
    private final zzdrg zzb;
    private final zzdve zzc;
    private final zzblp zzd;
    private final zzczp<T> zze;
    private final zzdra zzg;
    private final zzcsu zzh;
    private final zzbtl zzi;
    private final Executor zzj;
    private final zzcsi zzk;
    private final zzcwb zzl;

    zzbro(zzcrt zza, zzdrg zzb, zzdve zzc, zzblp zzd, zzczp<T> zze, zzbyx zzf, zzdra zzg, zzcsu zzh, zzbtl zzi, Executor zzj, zzcsi zzk, zzcwb zzl) {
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
    }

    public final zzefw<zzdra> zza(zzefw<zzawc> future) {
        // Order of sources: a preset zzg comes first, then zza.zza() when zzb.zzd.zzs is set, and
        // the future argument is used only when neither applies.
        if (this.zzg != null) {
            return zzdup.zza(zzefo.zza(this.zzg), zzduy.SERVER_TRANSACTION, this.zzc).zzi();
        }
        zzs.zzi().zzb();
        if (this.zzb.zzd.zzs != null) {
            return zzdup.zza(this.zza.zza(), zzduy.SERVER_TRANSACTION, this.zzc).zzi();
        }
        return this.zzc.zza(zzduy.SERVER_TRANSACTION, future).zzc(zzbrj.zzb(this.zzk)).zzi();
    }

    public final zzefw<zzdra> zzb() {
        return zza(this.zzi.zzb());
    }

    public final zzefw<T> zzc(zzefw<zzdra> future) {
        zzduv zzh;
        // The steps run in order RENDERER, then zzbrk, which calls zzi, then zze, which produces
        // T.
        zzduv chain = this.zzc.zza(zzduy.RENDERER, future).zzb(new zzbrk(this)).zzc(this.zze);
        // When the zzdG flag is true, no time limit is added. Otherwise the chain is limited to
        // the zzdH value in seconds, for example 60 gives a 60-second limit.
        if (zzaaa.zzc().zzb(zzaeq.zzdG).booleanValue()) {
            zzh = chain;
        } else {
            zzh = chain.zzh(zzaaa.zzc().zzb(zzaeq.zzdH).intValue(), TimeUnit.SECONDS);
        }
        return zzh.zzi();
    }

    public final zzefw<zzawc> zze(zzdsy source) {
        zzduk future = this.zzc.zza(zzduy.GET_CACHE_KEY, this.zzi.zzb()).zzc(request -> {
            // The source is stored on the request before zzh.zza sees it.
            request.zzi = source;
            return this.zzh.zza(request);
        }).zzi();
        // zzbrm runs on zzj. The caller gets the same future back, so the outcome goes both to zzf
        // and to the caller.
        zzefo.zzo(future, new zzbrm(this), this.zzj);
        return future;
    }

    public final zzefw<Void> zzf(zzawc request) {
        // Same steps as zze: zzh.zzb makes the future, it is tagged NOTIFY_CACHE_HIT, and zzbrn
        // reports how it ends to zzf.
        zzduk future = this.zzc.zza(zzduy.NOTIFY_CACHE_HIT, this.zzh.zzb(request)).zzi();
        zzefo.zzo(future, new zzbrn(this), this.zzj);
        return future;
    }

    public final zzym zzg(Throwable th) {
        return zzdsb.zzb(th, this.zzl);
    }

    final zzdra zzi(zzdra ad) throws Exception {
        // zzd.zza receives the zzdra before the next stage does, and any exception it throws fails
        // the chain in zzc.
        this.zzd.zza(ad);
        return ad;
    }

    public final zzbyx zzd() {
        return this.zzf;
    }
}
