/*
 * Stateless singleton fallback that maps any exception argument to an empty string.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzcqs implements zzdui {
	static final zzdui zza = new zzcqs();

	@Override
	public final Object zza(Object exception) {
		return "";
	}

	private zzcqs() {
	}
}
