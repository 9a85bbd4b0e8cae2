/*
 * Empty marker interface that declares no methods.
 */
package com.google.newsdk.android.gms.internal.ads;

public interface zzbc {
}
