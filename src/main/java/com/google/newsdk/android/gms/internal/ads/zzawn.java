/*
 * Abstract type whose single method returns a zzefw typed to Void.
 */
package com.google.newsdk.android.gms.internal.ads;

public abstract class zzawn {

    public abstract zzefw<Void> zza();
}
