/*
 * Marker interface with no members, so implementing it adds no behavior.
 */
package com.google.newsdk.android.gms.internal.ads;

public interface zzcqj {}
