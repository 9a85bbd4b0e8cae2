/*
 * Its zzb takes no inputs and returns a new zzbam on every call.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzbli implements zzeyl {
    @Override
    public final Object zzb() {
        return new zzbam();
    }
}
