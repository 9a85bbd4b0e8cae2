/*
 * Its zzb takes no inputs and returns a new zztv on every call.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzblg implements zzeyl {
    @Override
    public final Object zzb() {
        return new zztv();
    }
}
