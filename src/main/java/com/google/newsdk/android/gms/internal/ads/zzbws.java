/*
 * Listener callback with no arguments, invoked when a zzbwr task fires.
 */
package com.google.newsdk.android.gms.internal.ads;

public interface zzbws {
    void zza();
}
