/*
 * Holds at most one zzdsm callback. zza replaces it, and passing null clears it; zzb runs the
 * callback only when one is set.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzdsn
{
    private zzdsm zza;
    
    public zzdsn() {
        this.zza = null;
    }
    
    public final void zzb() {
        // The field is read once into a local, so the null check and the call use the same
        // reference.
        final zzdsm callback = this.zza;
        if (callback != null) {
            callback.zza();
        }
    }
    
    public final void zza(final zzdsm callback) {
        this.zza = callback;
    }
}
