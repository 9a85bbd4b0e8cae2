/*
 * Holder of a single public string field, null until set.
 */
package com.google.newsdk.android.gms.internal.consent_sdk;

public final class zzbv {
  public String zza;
}
