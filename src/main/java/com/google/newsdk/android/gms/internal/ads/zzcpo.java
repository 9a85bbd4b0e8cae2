/*
 * Enumerates three ad request outcomes: requested, loaded, load failed.
 */
package com.google.newsdk.android.gms.internal.ads;

public enum zzcpo {
  AD_REQUESTED,
  AD_LOADED,
  AD_LOAD_FAILED
}
