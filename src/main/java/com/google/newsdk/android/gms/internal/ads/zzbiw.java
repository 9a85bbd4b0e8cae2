/*
 * Returns a new, empty HashMap on each call, so no two callers share one.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.HashMap;

public final class zzbiw implements zzeyl {
    @Override
    public final Object zzb() {
        return new HashMap<>();
    }
}
