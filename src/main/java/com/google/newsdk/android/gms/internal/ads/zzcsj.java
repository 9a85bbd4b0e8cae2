/*
 * Source contract: map a request parcel to a zzdra future, as zzcsi does.
 */
package com.google.newsdk.android.gms.internal.ads;

public interface zzcsj {
    zzefw<zzdra> zza(zzawc adRequestParcel);
}
