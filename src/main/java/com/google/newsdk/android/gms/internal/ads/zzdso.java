/*
 * Holds the single zzdsp instance, which is created when this class is first initialized.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzdso
{
    static final zzdsp zza;
    
    static {
        zza = new zzdsp();
    }
}
