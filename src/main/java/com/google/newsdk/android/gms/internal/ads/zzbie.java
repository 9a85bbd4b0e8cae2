/*
 * Empty class; zzbig's constructor takes an instance of it as its second argument.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzbie
{
}
