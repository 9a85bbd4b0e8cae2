/*
 * Empty interface whose only use here is as the type of zzc's static zza field.
 */
package com.google.newsdk.android.gms.internal.measurement;

public interface zze{
}
