/*
 * Holds the one shared zzbnt, created when this class is initialized.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzbns {
    static final zzbnt zza = new zzbnt();
}
