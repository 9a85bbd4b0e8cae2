/*
 * Holds a list of futures of zzbql components, built either from a whole list or from one
 * component.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Collections;
import java.util.List;

public final class zzbqs {
    public final List<? extends zzefw<? extends zzbql>> zza;

    public zzbqs(List<? extends zzefw<? extends zzbql>> zza) {
        this.zza = zza;
    }

    public zzbqs(zzbql component) {
        // Puts the zzefo.zza result for the one component into an immutable singleton list, so
        // users of zza see a list in both cases.
        this.zza = Collections.singletonList(zzefo.zza(component));
    }

    /**
     * Both static factories pass the constructor reference zzbqs::new to zzcvx, along with a
     * loader here or a source below.
     */
    public static zzcvw<zzbqs> zzb(zzcvw<? extends zzbql> loader) {
        return new zzcvx<>(loader, zzbqs::new);
    }

    public static zzcvw<zzbqs> zza(zzcyl<? extends zzbql> source) {
        return new zzcvx<>(source, zzbqs::new);
    }
}
