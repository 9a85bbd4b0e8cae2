/*
 * Provider that reads the WebView cookie through zzcqr, run as a zzduy.WEBVIEW_COOKIE task on the
 * zzdve runner. The chain passes a one-second limit through zzh and routes any Exception to zzcqs,
 * which yields an empty string, before finishing with zzi().
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

import com.google.newsdk.android.gms.ads.internal.zzs;

import java.util.concurrent.TimeUnit;

public final class zzcqv implements zzeyl {
	private final zzeyw<zzdve> zza;
	private final zzeyw<Context> zzb;

	public zzcqv(zzeyw<zzdve> taskProvider, zzeyw<Context> contextProvider) {
		this.zza = taskProvider;
		this.zzb = contextProvider;
	}

	@Override
	public final Object zzb() {
		zzdve taskRunner = zza.zzb();
		Context context = zzb.zzb();

		return zzdup.zzb(
			new zzcqr(zzs.zze().zzk(context)),
			zzduy.WEBVIEW_COOKIE,
			taskRunner
		).zzh(1L, TimeUnit.SECONDS).zzf(Exception.class, zzcqs.zza).zzi();
	}
}
