/*
 * Its zzb takes no inputs and returns a new zzbao on every call.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzblm implements zzeyl {
    @Override
    public final Object zzb() {
        return new zzbao();
    }
}
