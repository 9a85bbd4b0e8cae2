/*
 * Holds one shared zzbiy instance in a static, package-private field.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzbix {
    static final zzbiy zza = new zzbiy();
}
