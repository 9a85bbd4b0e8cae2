/*
 * Its zzb takes no inputs and returns a new zzbgr on every call.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzble implements zzeyl {
    @Override
    public final Object zzb() {
        return new zzbgr();
    }
}
