/*
 * Holds one shared zzbiw instance in a static, package-private field.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzbiv {
    static final zzbiw zza = new zzbiw();
}
