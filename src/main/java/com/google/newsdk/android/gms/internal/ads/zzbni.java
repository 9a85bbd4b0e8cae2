/*
 * Declares two abstract accessors, for a zzbnv and a zzcks, on top of zzbqm.
 */
package com.google.newsdk.android.gms.internal.ads;

public abstract class zzbni extends zzbqm {
    public abstract zzbnv zzh();

    public abstract zzcks zzi();
}
