/*
 * Returns a new zzawo on each call, so no two callers share one.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzbjb implements zzeyl {
    @Override
    public final Object zzb() {
        return new zzawo();
    }
}
