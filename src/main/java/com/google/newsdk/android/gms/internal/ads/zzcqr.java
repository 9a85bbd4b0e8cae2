/*
 * Callable that reads the WebView cookie string for the URL held in setting zzaeq.zzaz, and
 * returns an empty string when no CookieManager was supplied.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.webkit.CookieManager;

import java.util.concurrent.Callable;

final class zzcqr implements Callable<String> {
	private final CookieManager zza;

	@Override
	public String call() {
		return zza == null ?
			"" : zza.getCookie(zzaaa.zzc().zzb(zzaeq.zzaz));
	}

	zzcqr(CookieManager cookieManager) {
		this.zza = cookieManager;
	}
}
