/*
 * Provider that submits a zzcqt task to the static zzbbw.zza executor on each zzb() call and
 * returns that task's future, so the string is computed off the calling thread.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

public final class zzcqu implements zzeyl {
	private final zzeyw<zzfh> zza;
	private final zzeyw<Context> zzb;
	private final zzeyw<zzefx> zzc;

	public zzcqu(
		zzeyw<zzfh> builderProvider,
		zzeyw<Context> contextProvider,
		zzeyw<zzefx> executorProvider
	) {
		this.zza = builderProvider;
		this.zzb = contextProvider;
		this.zzc = executorProvider;
	}

	@Override
	public final Object zzb() {
		zzfh builder = zza.zzb();
		// The context provider must be a zzdsk, since it is cast before use.
		Context context = ((zzdsk) zzb).zza();
		// The injected executor provider is not consulted; the static executor is used instead.
		zzefx executor = zzbbw.zza;
		zzeyr.zzb(executor);
		zzefw signalFuture = executor.zzb(new zzcqt(builder, context));
		zzeyr.zzb(signalFuture);
		return signalFuture;
	}
}
