/*
 * Stateless singleton that unwraps an ExecutionException and returns zzefo.zzb applied to its
 * cause; other inputs fail the cast.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.concurrent.ExecutionException;

final class zzcqn implements zzeev {
	static final zzeev zza = new zzcqn();

	@Override
	public final zzefw zza(Object executionException) {
		return zzefo.zzb(((ExecutionException) executionException).getCause());
	}

	private zzcqn() {
	}
}
