/*
 * Adds one abstract method that builds a zzbni from a zzbra and a zzbnj.
 */
package com.google.newsdk.android.gms.internal.ads;

public abstract class zzbnp implements zzbnu<zzbnv> {
    public abstract zzbni zze(zzbra requestConfiguration, zzbnj viewParams);
}
