/*
 * Callable that defers computing a string from the context, through zza.zzb().zzl, to whichever
 * thread runs call().
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

import java.util.concurrent.Callable;

final class zzcqt implements Callable<String> {
	private final zzfh zza;
	private final Context zzb;

	@Override
	public String call() {
		return zza.zzb().zzl(zzb);
	}

	zzcqt(zzfh builder, Context context) {
		this.zza = builder;
		this.zzb = context;
	}
}
