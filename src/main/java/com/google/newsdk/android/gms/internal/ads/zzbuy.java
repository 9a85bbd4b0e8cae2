/*
 * Declares three callbacks, each of which takes an Android Context.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

public interface zzbuy {
    void zzb(Context context);

    void zzbn(Context context);

    void zzbq(Context context);
}
