/*
 * Generic contract that maps a request parcel to a future of RetT; zzcso implements it.
 */
package com.google.newsdk.android.gms.internal.ads;

interface zzcst<RetT> {
    zzefw<RetT> zzb(zzawc adRequestParcel);
}
