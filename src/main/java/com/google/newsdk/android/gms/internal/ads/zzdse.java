/*
 * Empty class; zzdsf takes an instance of it in its constructor.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzdse
{
}
