/*
 * Class with no members; zzclb receives an instance of it through its constructor.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzcla {
}
