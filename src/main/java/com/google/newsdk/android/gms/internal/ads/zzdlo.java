/*
 * zzddo subclass whose constructor takes a zzdlq and stores nothing.
 */
package com.google.newsdk.android.gms.internal.ads;

/** Does nothing. */
final class zzdlo extends zzddo {
  zzdlo(zzdlq container) {
  }
}
