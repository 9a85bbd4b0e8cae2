/*
 * Declares zzk, which takes a zzyz; the annotation marks parameters non-null by default, and zzbwl
 * checks zzZ for null before calling it.
 */
package com.google.newsdk.android.gms.internal.ads;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface zzbwn {
    void zzk(zzyz value);
}
