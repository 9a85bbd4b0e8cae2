/*
 * Lazily creates and caches a File named volley under the context's cache directory on the first
 * zza call. It builds only the File object, not the directory.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

import java.io.File;

final class zzbi
        implements zzax {
    final Context zza;
    private File zzb = null;

    zzbi(Context context) {
        this.zza = context;
    }

    @Override
    public final File zza() {
        if (zzb == null) {
            zzb = new File(zza.getCacheDir(), "volley");
        }
        return zzb;
    }
}
