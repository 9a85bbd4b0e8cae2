/*
 * Empty final class; it declares no members.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzaun
{
}
