/*
 * Holds the single shared zzbye instance that zzbye.zza returns.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzbyd {
    static final zzbye zza = new zzbye();
}
