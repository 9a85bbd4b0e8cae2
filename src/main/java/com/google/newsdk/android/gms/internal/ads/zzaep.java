package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

final class zzaep implements zzect {
    private final Context zza;

    zzaep(Context context) {
        super();
        this.zza = context;
    }

    @Override
    public final Object zza() {
        Context context = this.zza;
        // Reads the flag so its holder class is loaded before the context is handed on.
        zzaei<String> flag = zzaeq.zza;
        zzaaa.zzc().zza(context);
        // Always returns null, so this is called only for its side effect of passing the context
        // on.
        return null;
    }
}
