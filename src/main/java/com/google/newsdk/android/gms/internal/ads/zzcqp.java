/*
 * Produces a future InputStream for an ad request. When zzr.zzE accepts the request's package
 * name, the future starts as zzefo.zzb of a zzcsk. Otherwise, a task on the first executor waits
 * on one connection future that all callers share through the zzcrv, and zzcqn handles an
 * ExecutionException. Either future then goes to zzefo.zzf with the zzcsk type and a lambda that
 * asks the lazily provided zzctk for a stream.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.Binder;

import com.google.newsdk.android.gms.ads.internal.zzs;
import com.google.newsdk.android.gms.ads.internal.util.zzr;

import java.io.InputStream;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public final class zzcqp {
	private final zzefx zza;
	private final zzefx zzb;
	private final zzcrv zzc;
	private final zzeyf<zzctk> zzd;

	public final zzefw<InputStream> zza(final zzawc adRequest) {
		String packageName = adRequest.zzd;
		zzs.zzc();
		zzefw configFuture;
		if (zzr.zzE(packageName)) {
			configFuture = zzefo.zzb(new zzcsk(1));
		} else {
			configFuture = zzefo.zzf(zza.zzb(() -> {
				zzcrv cache = this.zzc;
				zzefw streamFuture;
				// Only the first caller starts the connection; later callers share its future.
				synchronized (cache.zzb) {
					if (cache.zzc) {
						streamFuture = cache.zza;
					} else {
						// The flag is set while the lock is still held, before connecting, so a
						// concurrent caller cannot also see false and connect twice.
						cache.zzc = true;
						cache.zze_2 = adRequest;
						cache.zzf.checkAvailabilityAndConnect();
						cache.zza.zze(() -> cache.zza(), zzbbw.zzf);
						streamFuture = cache.zza;
					}
				}
				// The wait is limited to the zzaeq.zzdH setting, counted in seconds; only an
				// ExecutionException from this get is routed to zzcqn.
				return (InputStream) streamFuture.get(((Integer) zzaaa.zzc().zzb(zzaeq.zzdH)).intValue(), TimeUnit.SECONDS);
			}), ExecutionException.class, zzcqn.zza, zzb);
		}

		final Class errorType = zzcsk.class;
		// The uid is captured here on the calling thread, because the lambda may run on an
		// executor thread, where Binder would report a different uid.
		final int callingUid = Binder.getCallingUid();

		return zzefo.zzf(
			configFuture,
			errorType,
			(error) -> zzd.zzb().zzb(adRequest, callingUid),
			zzb
		);
	}

	public zzcqp(
		zzefx executor,
		zzefx scheduler,
		zzcrv cache,
		zzeyf<zzctk> backendProvider
	) {
		this.zza = executor;
		this.zzb = scheduler;
		this.zzc = cache;
		this.zzd = backendProvider;
	}
}
