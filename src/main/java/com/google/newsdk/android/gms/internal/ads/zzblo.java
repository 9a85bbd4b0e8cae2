/*
 * Declares one method, zzz, which maps a zzawc and an int to a zzdjr.
 */
package com.google.newsdk.android.gms.internal.ads;

public interface zzblo {
    public abstract zzdjr zzz(zzawc adRequestParcel, int i);
}
