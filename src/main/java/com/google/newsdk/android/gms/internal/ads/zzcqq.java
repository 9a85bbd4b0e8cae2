/*
 * Provider that builds a zzcqp on each zzb() call. It uses the static zzbbw.zzb and zzbbw.zza
 * executors, each passed through zzeyr.zzb, in place of the injected executor providers. The cache
 * provider is cast to zzcre, and the backend provider is wrapped by zzeyk.zzc instead of being
 * resolved now.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzcqq implements zzeyl<zzcqp> {
	private final zzeyw<zzefx> zza;
	private final zzeyw<zzefx> zzb;
	private final zzeyw<zzcrv> zzc;
	private final zzeyw<zzctk> zzd;

	public zzcqq(
		zzeyw<zzefx> executorProvider,
		zzeyw<zzefx> schedulerProvider,
		zzeyw<zzcrv> cacheProvider,
		zzeyw<zzctk> backendProvider
	) {
		this.zza = executorProvider;
		this.zzb = schedulerProvider;
		this.zzc = cacheProvider;
		this.zzd = backendProvider;
	}

	@Override
	public final zzcqp zzb() {
		zzefx executor = zzbbw.zzb;
		zzeyr.zzb(executor);
		zzefx scheduler = zzbbw.zza;
		zzeyr.zzb(scheduler);
		return new zzcqp(
			executor,
			scheduler,
			((zzcre) zzc).zzb(),
			zzeyk.zzc(zzd)
		);
	}
}
