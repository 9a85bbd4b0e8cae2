/*
 * Declares three abstract accessors, for a zzbof, a zzcks and a zzccm.
 */
package com.google.newsdk.android.gms.internal.ads;

public abstract class zzbnx extends zzbqm {
    public abstract zzbof zzh();

    public abstract zzcks zzi();

    public abstract zzccm zzj();
}
