/*
 * Implements zzeyl with a zzb() that returns null on every call.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzbiu implements zzeyl {
    @Override
    public final Object zzb() {
        return null;
    }
}
