/*
 * Chainable setters take a Context and a zzalk, then zza produces a zzcoq.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

public interface zzcop {
    zzcop zzc(Context activity);

    zzcop zzb(zzalk config);

    zzcoq zza();
}
