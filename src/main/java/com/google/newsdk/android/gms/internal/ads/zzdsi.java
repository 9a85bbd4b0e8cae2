/*
 * Empty class; zzdsj, zzdsk and zzdsl each take an instance of it in their constructors.
 */
package com.google.newsdk.android.gms.internal.ads;

final public class zzdsi
{
}
