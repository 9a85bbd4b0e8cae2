/*
 * Produces the response future for one request: it hands the request to zzc, starts from the
 * future that zzefo.zzb makes from a zzcql with code 3, and chains each source named in a flag as
 * a zzcql handler on executor zzb.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Map;

public final class zzcsi implements zzcsj {
    private final Map<String, zzeyw<zzcsj>> zza;
    private final zzefx zzb;
    final zzbwv zzc;

    public zzcsi(Map<String, zzeyw<zzcsj>> map, zzefx listeningExecutor, zzbwv pipe) {
        zza = map;
        zzb = listeningExecutor;
        zzc = pipe;
    }

    @Override
    public final zzefw<zzdra> zza(zzawc adRequestParcel) {
        // Runs before any source is chained, so zzc sees each request even if no source is
        // configured.
        zzc.zzj(adRequestParcel);
        zzefw<zzdra> future = zzefo.zzb(new zzcql(3));
        zzaei<String> flag = zzaeq.zzfr;
        // For a flag value "a, b" the keys are "a" and "b" after trimming; names absent from zza
        // are skipped, and a repeated name chains its provider twice.
        String[] split = zzaaa.zzc().zzb(flag).split(",");
        // Each configured source is tried in turn while the previous ones failed
        for (String obj : split) {
            zzeyw<zzcsj> provider = zza.get(obj.trim());
            if (provider != null) {
                future = zzefo.zzf(future, zzcql.class, new zzcsg(provider, adRequestParcel), zzb);
            }
        }
        // zzcsh receives this instance and runs on zzbbw.zzf; the method returns the chained
        // future itself.
        zzefo.zzo(future, new zzcsh(this), zzbbw.zzf);
        return future;
    }
}
