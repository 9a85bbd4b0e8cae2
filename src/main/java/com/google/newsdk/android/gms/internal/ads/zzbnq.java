/*
 * Holds the one shared zzbnr, created when this class is first initialized.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzbnq {
    static final zzbnr zza = new zzbnr();
}
