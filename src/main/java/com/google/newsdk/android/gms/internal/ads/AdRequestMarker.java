/*
 * Declares an empty interface with no methods, which other types can implement as a tag.
 */
package com.google.newsdk.android.gms.internal.ads;

public interface AdRequestMarker {}
