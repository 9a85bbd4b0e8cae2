package com.google.newsdk.android.gms.ads.internal.util;

/**
 * Legacy callback type. Please do not use this in your new code.
 */
@Deprecated
public interface LegacyCallback<T> {

}
