/*
 * Its zzb takes no inputs and returns a new zzaun on every call.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzblk implements zzeyl {
    @Override
    public final Object zzb() {
        return new zzaun();
    }
}
