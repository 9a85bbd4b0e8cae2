/*
 * Empty class with no members, used as the type of zzbya's second constructor parameter.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzbxz {
}
