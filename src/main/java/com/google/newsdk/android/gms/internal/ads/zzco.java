/*
 * Declares zzco as a memberless package-private implementation of zzetk for zzcq.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzco implements zzetk<zzcq> {
}
