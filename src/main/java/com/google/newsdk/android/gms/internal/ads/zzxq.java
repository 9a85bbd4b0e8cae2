/*
 * Declares an empty package-private type implementing zzetk, parameterized with zzxs.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzxq implements zzetk<zzxs> {
}
