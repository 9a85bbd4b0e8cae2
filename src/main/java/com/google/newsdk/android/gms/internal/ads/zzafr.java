/*
 * Class with no fields or methods; zzafq creates instances directly to pass into zzafp.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzafr {
}
