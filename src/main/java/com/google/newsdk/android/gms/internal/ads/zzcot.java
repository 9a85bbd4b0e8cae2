/*
 * Offers zza, a static factory that passes its five arguments unchanged to the zzcos constructor,
 * which configures and wires the ad loader.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

public final class zzcot implements zzeyl {
    public static zzcos zza(long startTime, Context context, zzcol session, zzbid fetcher, String tag) {
        return new zzcos(startTime, context, session, fetcher, tag);
    }

    @Override
    public final Object zzb() {
        throw null;
    }
}
