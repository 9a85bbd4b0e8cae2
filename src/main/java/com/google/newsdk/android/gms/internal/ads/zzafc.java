/*
 * Immutable event node holding a timestamp, a name and a parent node, so nodes can chain back to
 * earlier events; zzafd creates nodes with null name and parent.
 */
package com.google.newsdk.android.gms.internal.ads;

import javax.annotation.ParametersAreNonnullByDefault;

@Deprecated
@ParametersAreNonnullByDefault
public final class zzafc {
    private final long zza;
    private final String zzb;
    private final zzafc zzc;

    public zzafc(long timestamp, String name, zzafc parent) {
        super();
        this.zza = timestamp;
        this.zzb = name;
        this.zzc = parent;
    }

    public final long zza() {
        return this.zza;
    }

    public final String zzb() {
        return this.zzb;
    }

    public final zzafc zzc() {
        return this.zzc;
    }
}
