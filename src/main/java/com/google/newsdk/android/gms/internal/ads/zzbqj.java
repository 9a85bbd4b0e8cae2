/*
 * Interface with one method, zza, which returns a zzacj and may throw the checked zzdrl.
 */
package com.google.newsdk.android.gms.internal.ads;

public interface zzbqj {
    zzacj zza() throws zzdrl;
}
