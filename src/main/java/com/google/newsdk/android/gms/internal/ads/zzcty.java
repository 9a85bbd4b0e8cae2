/*
 * Holds the one shared zzctz instance that zzctz.zza() hands out.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzcty {
    static final zzctz zza = new zzctz();
}
