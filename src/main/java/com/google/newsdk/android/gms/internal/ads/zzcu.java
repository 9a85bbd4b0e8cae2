/*
 * Declares zzcu as an implementation of zzetk for zzcv, with no members of its own.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzcu implements zzetk<zzcv>
{
}
