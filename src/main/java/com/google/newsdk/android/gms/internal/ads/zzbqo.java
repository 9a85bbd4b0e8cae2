/*
 * Interface for finding a zzcvw by an int and a string; zzbqn uses only the string.
 */
package com.google.newsdk.android.gms.internal.ads;

public interface zzbqo<AdT> {
    zzcvw<AdT> zza(int i, String str);
}
