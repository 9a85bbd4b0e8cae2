/*
 * Provider that pairs the zzcse pipeline, read through a zzcsf cast, with the static zzbbw.zza
 * executor in a new zzcav; the injected executor provider is never read.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.concurrent.Executor;

public final class zzcqw implements zzeyl {
	private final zzeyw<zzcse> zza;
	private final zzeyw<Executor> zzb;

	public zzcqw(zzeyw<zzcse> pipelineProvider, zzeyw<Executor> executorProvider) {
		this.zza = pipelineProvider;
		this.zzb = executorProvider;
	}

	@Override
	public final Object zzb() {
		zzcse pipeline = ((zzcsf) zza).zzb();
		zzefx executor = zzbbw.zza;
		zzeyr.zzb(executor);
		return new zzcav<>(
			pipeline,
			executor
		);
	}
}
